/*
 * Lists articles saved in the local database through ArticleCollectDao and rereads them on every
 * onResume, so changes made while another screen was open show up on return. The inner adapter
 * reads the activity's collectList directly, so loadData replaces that field and then notifies the
 * adapter. Tapping a row opens ArticleDetailActivity for the saved article. Tapping the avatar
 * opens the author's page, and the delete button asks for confirmation before removing the entry
 * and reloading the list.
 */
package com.elnedex.superclass.function.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.brinotia.base.view.dialog.DialogResult;
import com.brinotia.base.view.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.database.ArticleCollectDao;
import com.elnedex.superclass.function.circle.common.DateUtil;
import com.elnedex.superclass.function.circle.model.ArticleCollect;
import com.elnedex.superclass.function.circle.model.ArticleType;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;
import com.elnedex.superclass.view.dialog.AlertDialogHelper.AlertOptions;

import java.util.List;

public class CollectArticleListActivity extends AppBaseActivity {

    @BindView(viewId = R.id.lv_author_list)
    ListView listView;
    @BindView(viewId = R.id.tv_emptyview)
    TextView emptyView;

    private ArticleListAdapter adapter;
    /**
     * Shared with the adapter, which reads it for counts and rows. It is null until the first
     * loadData, and the adapter treats null as zero rows.
     */
    private List<ArticleCollect> collectList;

    @Override
    protected int getContentView() {
        return R.layout.activity_collect_article_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void initView() {
        this.adapter = new ArticleListAdapter();
        listView.setAdapter(adapter);
        // Stays hidden until loadData finds no saved entries.
        emptyView.setVisibility(View.GONE);

        AdapterView.OnItemClickListener listener = (parent, view, position, id) -> {
                openArticleDetail(parent, view, position, id);
        };
        listView.setOnItemClickListener(listener);
    }

    private void openArticleDetail(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes collectList, the same list the adapter draws from.
        ArticleCollect collect = collectList.get(position);
        Intent intent=new Intent(activity, ArticleDetailActivity.class);
        intent.putExtra("key_article_oid", collect.getOid());
        intent.putExtra("key_from_collect", true);
        // Opened for a result with request code 9997; onResume reloads the list in any case when
        // this screen comes back.
        startActivityForResult(intent, 9997);
    }

    private void loadData() {
        // Replaces the list rather than changing it in place, so the adapter reads the new
        // reference once it is notified.
        this.collectList = ArticleCollectDao.getInstance(activity).getAllCollects();

        // Both branches notify the adapter, so stale rows are cleared even when a delete leaves
        // the list empty.
        if (CollectionUtils.isEmpty(collectList)) {
            emptyView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Row adapter over the enclosing activity's collectList; it has no list of its own.
     */
    public class ArticleListAdapter extends BaseAdapter {

        /**
         * Screen size is read once when the adapter is created and is used only to size the delete
         * dialog.
         */
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int screenHeight = ScreenUtil.getScreenHeight(context);

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return collectList == null ? 0 : collectList.size();
        }

        @Override
        public Object getItem(int position) {
            return collectList == null ? null : collectList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Inflates a row and builds its holder only when no recycled view is offered;
            // otherwise it reuses the holder stored in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_list_collect_article, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            bindView(position, viewHolder);
            return convertView;
        }

        private void bindView(int position, ViewHolder holder) {
            final ArticleCollect collect = collectList.get(position);

            // An empty or null avatar URL falls back to the placeholder, so a recycled row does
            // not keep a previous author's image.
            if (!TextUtils.isEmpty(collect.getAuthorHeadImgUrl())) {
                // 加载后端图片
                ImageLoader.getInstance().displayImage(collect.getAuthorHeadImgUrl(), holder.headImage);
            } else {
                holder.headImage.setImageResource(R.drawable.icon_head_unlogin);
            }

            holder.authorName.setText(collect.getAuthorName());
            holder.introduce.setText(collect.getAuthorIntroduce());
            holder.title.setText(collect.getArticleTitle());
            holder.type.setText("(" + ArticleType.getTypeDescript(collect.getArticleType()) + ")");
            holder.time.setText(DateUtil.formatArticleTime(collect.getCollectTime()));

            // Listeners are set again on every bind and capture this row's collect, so a recycled
            // view acts on the item it now shows.
            holder.headImage.setOnClickListener(view -> openAuthorCenter(collect, view));
            holder.deleteButton.setOnClickListener(view -> confirmDelete(collect, view));
        }

        private void openAuthorCenter(ArticleCollect collect, View v) {
            Intent intent = new Intent(activity, AuthorCenterActivity.class);
            intent.putExtra("search_user_id", collect.getAuthorId());
            activity.startActivity(intent);
        }

        private void confirmDelete(final ArticleCollect collect, View v) {
            AlertOptions options = new AlertOptions("确定要删除吗？", true, true, new DialogActionListener() {
                @Override
                public void onSubmit(DialogResult dialogResult) {
                    // Removes the entry by oid; loadData then rereads the whole table instead of
                    // dropping one row from the list.
                    ArticleCollectDao.getInstance(activity).removeByOid(collect.getOid());
                    showShortToast("删除成功");
                    // 刷新列表
                    loadData();
                }

                @Override
                public void onCancel(DialogResult dialogResult) {
                }
            });

            // Sizes the dialog to 30% of screen height and 60% of width, multiplying before the
            // integer division. For example, 1920 by 1080 gives 576 px tall and 648 px wide.
            options.heightPx = 30 * screenHeight / 100;
            options.widthPx = 60 * screenWidth / 100;
            AlertDialogHelper.showAlert(activity, options);
        }

        class ViewHolder {
            @BindView(viewId = R.id.iv_head)
            CircleImageView headImage;
            @BindView(viewId = R.id.tv_author_name)
            TextView authorName;
            @BindView(viewId = R.id.tv_time)
            TextView time;
            @BindView(viewId = R.id.tv_author_introduce)
            TextView introduce;

            @BindView(viewId = R.id.btn_delete)
            TextView deleteButton;
            @BindView(viewId = R.id.tv_article_name)
            TextView title;
            @BindView(viewId = R.id.tv_article_type)
            TextView type;

            ViewHolder(View view) {
                ViewInjector.bindView(this, view);
            }
        }
    }
}
