/*
 * Feeds a ListView with article comments. Each row is inflated once, its child views are cached in
 * a holder stored as the row's tag, and the row is filled from the current list on every getView
 * call. Reply, delete and report taps pass the row's comment to the OnCommentActionListener given
 * at construction. Taps on a commenter's avatar or name open AuthorCenterActivity for that user.
 * setComments swaps the list and refreshes the view, and a null list shows as empty.
 */
package com.elnedex.superclass.function.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinotia.base.util.LogUtil;
import com.brinotia.base.view.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnedex.superclass.R;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.function.circle.activity.AuthorCenterActivity;
import com.elnedex.superclass.function.circle.common.DateUtil;
import com.elnedex.superclass.function.circle.model.ArticleAuthor;
import com.elnedex.superclass.function.circle.model.ArticleCommentInfo;
import com.elnedex.superclass.util.preferences.ThemeColor;

import java.util.List;

/**
 * 功能描述:文章评论列表adapter <br/>
 */
public class ArticleCommentListAdapter extends BaseAdapter {

    /**
     * Backing list, which may be null; getCount then reports zero rows. Changes made to this list
     * show only after notifyDataSetChanged runs, for example through setComments.
     */
    private List<ArticleCommentInfo> comments;
    private LayoutInflater inflater;
    /**
     * Receives reply, delete and report taps. It may be null, in which case those taps do nothing.
     */
    private OnCommentActionListener listener;
    private Context context;

    /**
     * Callbacks for the three action buttons on a comment row. Each gets the comment bound to that
     * row, which is null when the list holds a null entry.
     */
    public interface OnCommentActionListener {
        void onComment(ArticleCommentInfo comment);

        void onDelete(ArticleCommentInfo comment);

        void onReport(ArticleCommentInfo comment);
    }

    public ArticleCommentListAdapter(Context context, List<ArticleCommentInfo> comments, OnCommentActionListener listener) {
        this.context = context;
        this.comments = comments;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setComments(List<ArticleCommentInfo> comments) {
        LogUtil.debug("ArticleCommentListAdapter size =" + (comments == null ? 0 : comments.size()));
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list itself is null. With a list, an out-of-range position
        // fails inside List.get.
        return comments == null ? null : comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so an id follows the position and not the comment
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder = null;
        // A null convertView means there is no recycled row to reuse. A new row is inflated and
        // its children are looked up once, so later reuse skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_article_comment, parent, false);
            holder = new CommentViewHolder();

            holder.headView = (CircleImageView) convertView.findViewById(R.id.civ_user_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_author_name);
            holder.vipView = (TextView) convertView.findViewById(R.id.tv_is_vip);
            holder.levelView = (TextView) convertView.findViewById(R.id.tv_level);
            holder.msgView = (TextView) convertView.findViewById(R.id.tv_author_msg);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_recomment_content);

            holder.reportButton = (TextView) convertView.findViewById(R.id.btn_report);
            holder.commentButton = (TextView) convertView.findViewById(R.id.btn_comment);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.btn_pinglun_delete);
            holder.beCommentView = (TextView) convertView.findViewById(R.id.tv_becomment_user);

            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        // Binding runs for both new and recycled rows, so the views it sets are refreshed for the
        // current comment each time.
        bindView(position, holder);
        return convertView;
    }

    private void bindView(int position, CommentViewHolder holder) {
        final ArticleCommentInfo item = (ArticleCommentInfo) getItem(position);

        // Listeners are attached again on each bind; otherwise a recycled row would still report
        // the comment it showed before.
        holder.commentButton.setOnClickListener(v -> onCommentClicked(item, v));
        holder.deleteButton.setOnClickListener(v -> onDeleteClicked(item, v));
        holder.reportButton.setOnClickListener(v -> onReportClicked(item, v));

        // A null entry shows as an anonymous placeholder row instead of failing.
        if (item == null) {
            holder.headView.setImageResource(R.drawable.icon_head_unlogin);
            holder.nameView.setText("游客");
            holder.timeView.setText("未知");
            holder.contentView.setText("");
        } else {
            // The reply button is hidden only for the current user's own comments. A comment with
            // no commenter keeps the button.
            holder.commentButton.setVisibility(item.getCommentUser() != null && item.getCommentUser().isMySelef() ? View.GONE : View.VISIBLE);
            // 自己的评论或有管理权限时才可删除
            if ((item.getCommentUser() == null || !item.getCommentUser().isMySelef()) && !UserManager.isAdmin2()) {
                // Example: another user's comment viewed while UserManager.isAdmin2 returns false
                // hides delete, and the same comment shows delete when it returns true.
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
            ArticleAuthor author = item.getCommentUser();
            String level;
            holder.timeView.setText(DateUtil.formatArticleTime(item.getCommentTime()));
            holder.contentView.setText(item.getCommentContent());

            if (author != null) {
                // Example: an author level of 3 yields the label "LV.3".
                level = "LV." + author.getLevel();
                holder.levelView.setText(level);
                // Avatar and name taps both open the author's page, passing the author's id as the
                // search_user_id extra.
                holder.headView.setOnClickListener(v -> openAuthorCenter2(author, v));

                holder.nameView.setOnClickListener(v -> openAuthorCenter(author, v));
                String name = author.getName();
                holder.nameView.setText(name);
                // 加载头像
                holder.headView.setImageResource(R.drawable.icon_head_unlogin);
                // The default head is set first, so a recycled row does not keep the previous
                // author's picture while the new one loads. An empty URL keeps that default.
                if (TextUtils.isEmpty(author.getHeadImgUrl())) {
                    holder.headView.setImageResource(R.drawable.icon_head_unlogin);
                } else {
                    ImageLoader.getInstance().displayImage(author.getHeadImgUrl(), holder.headView);
                }

                holder.vipView.setVisibility(author.isVip() ? View.VISIBLE : View.GONE);

                ArticleAuthor beAuthor = item.getBeCommentUser();
                if (beAuthor != null) {
                    // The reply target shows as an @-prefixed name; for example, a target named
                    // Ann becomes "@Ann".
                    String beName = "@" + item.getBeCommentUser().getName();
                    holder.beCommentView.setText(beName);
                    holder.beCommentView.setVisibility(View.VISIBLE);
                    // The target name is drawn in the theme color when its id equals the current
                    // user's id from UserManager; otherwise the article text color is used.
                    if (beAuthor.getUserId().equals(UserManager.getUuidOrEmpty())) {
                        holder.beCommentView.setTextColor(ThemeColor.getThemeColor());
                    } else {
                        holder.beCommentView.setTextColor(context.getResources().getColor(R.color.txt_article_content));
                    }
                } else {
                    holder.beCommentView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Each action handler ignores the clicked view, passes only the comment on, and does nothing
     * when there is no listener.
     */
    private void onCommentClicked(ArticleCommentInfo comment, View v) {
        if (listener != null) {
            listener.onComment(comment);
        }
    }

    private void onDeleteClicked(ArticleCommentInfo comment, View v) {
        if (listener != null) {
            listener.onDelete(comment);
        }
    }

    private void onReportClicked(ArticleCommentInfo comment, View v) {
        if (listener != null) {
            listener.onReport(comment);
        }
    }

    /**
     * Both author openers start AuthorCenterActivity with the author's id under the search_user_id
     * key; the clicked view is not used.
     */
    private void openAuthorCenter2(ArticleAuthor author, View v) {
        Intent intent = new Intent(context, AuthorCenterActivity.class);
        intent.putExtra("search_user_id", author.getUserId());
        context.startActivity(intent);
    }

    private void openAuthorCenter(ArticleAuthor author, View v) {
        Intent intent = new Intent(context, AuthorCenterActivity.class);
        intent.putExtra("search_user_id", author.getUserId());
        context.startActivity(intent);
    }

    /**
     * Caches a row's child views so they are found once per inflated row.
     */
    class CommentViewHolder {
        CircleImageView headView;
        TextView nameView;
        TextView vipView;
        TextView levelView;
        TextView msgView;
        TextView timeView;
        TextView contentView;//内容

        TextView reportButton;
        TextView commentButton;
        TextView deleteButton;
        TextView beCommentView;
    }
}
