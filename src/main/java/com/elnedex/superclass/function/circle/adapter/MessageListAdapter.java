/*
 * Feeds a ListView with messages. Each row shows the sender's avatar, level, VIP mark and name
 * along with the message content and formatted creation time. Rows are recycled through a holder
 * bound by ViewInjector. bindView sets every sender view whether or not sender info is present.
 * The sender's user id is stored as the avatar's tag, and one shared click listener reads it back
 * to open AuthorCenterActivity from the Activity given at construction.
 */
package com.elnedex.superclass.function.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.view.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnedex.superclass.R;
import com.elnedex.superclass.function.circle.activity.AuthorCenterActivity;
import com.elnedex.superclass.function.circle.common.DateUtil;
import com.elnedex.superclass.function.circle.model.ArticleAuthor;
import com.elnedex.superclass.function.circle.model.MessageInfo;

import java.util.List;

/**
 * 功能描述:消息列表 <br/>
 */
public class MessageListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<MessageInfo> messages;
    /**
     * This Activity supplies the inflater and also starts the author page.
     */
    private Activity activity;

    public MessageListAdapter(Activity activity, List<MessageInfo> messages) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.messages = messages;
    }

    public void setMessages(List<MessageInfo> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages == null ? null : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message, parent, false);
            holder = new MessageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private void bindView(MessageViewHolder holder, int position) {
        // getCount returns zero for a null list, so rows are bound only when a list is present.
        MessageInfo message = messages.get(position);
        holder.contentView.setText(message.getContent());
        holder.timeView.setText(DateUtil.formatArticleTime(message.getCreateTime()));

        String name;
        // userId stays empty when there is no sender, and the click listener treats an empty id as
        // having no page to open.
        String userId = "";
        ArticleAuthor author = message.getFromUserInfo();
        if (author != null) {
            // 加载头像
            if (!TextUtils.isEmpty(author.getHeadImgUrl())) {
                ImageLoader.getInstance().displayImage(author.getHeadImgUrl(), holder.avatarView);
            } else {
                holder.avatarView.setImageResource(R.drawable.icon_head_unlogin);
            }

            // 加载等级
            holder.levelView.setText("LV." + author.getLevel());
            // Level and VIP visibility are set in both branches, because a recycled row may have
            // hidden them for a message without a sender.
            holder.levelView.setVisibility(View.VISIBLE);
            name = author.getName();
            userId = author.getUserId();
            holder.vipView.setVisibility(author.isVip() ? View.VISIBLE : View.GONE);
        } else {
            holder.avatarView.setImageResource(R.drawable.icon_head_unlogin);
            holder.levelView.setVisibility(View.GONE);
            holder.vipView.setVisibility(View.GONE);
            name = "未命名用户";
        }
        // 加载名字
        if ("游客".equals(name)) {
            // A guest name becomes the unnamed-user label. Unlike the author list, an empty name
            // from a present sender is not replaced here.
            name = "未命名用户";
        }
        holder.nameView.setText(name);
        // 头像tag保存用户id，供点击时跳转使用
        holder.avatarView.setTag(userId);
        // All rows share one listener, which tells rows apart only by the avatar tag set just
        // above.
        holder.avatarView.setOnClickListener(avatarClickListener);
    }

    /**
     * Opens the author page for the id in the clicked view's tag and skips null or empty ids. A
     * null tag casts to a null String without error.
     */
    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String userId = (String) v.getTag();
            if(!TextUtils.isEmpty(userId)) {
                Intent intent = new Intent(activity, AuthorCenterActivity.class);
                intent.putExtra("search_user_id", userId);
                activity.startActivity(intent);
            }
        }
    };

    class MessageViewHolder {
        @BindView(viewId = R.id.iv_userhead)
        CircleImageView avatarView;
        @BindView(viewId = R.id.tv_user_name)
        TextView nameView;
        @BindView(viewId = R.id.tv_is_vip)
        TextView vipView;
        @BindView(viewId = R.id.tv_user_level)
        TextView levelView;
        @BindView(viewId = R.id.tv_time)
        TextView timeView;
        @BindView(viewId = R.id.tv_content)
        TextView contentView;

        MessageViewHolder(View convertView) {
            ViewInjector.bindView(this, convertView);
        }
    }
}
