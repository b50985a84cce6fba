/*
 * Shows a pull-to-refresh list of articles for one search type, and an error text when nothing is
 * left to show. bind must be called before updateData: it inflates the layout, injects the views,
 * creates the list adapter and wires refresh and load-more to the ArticlePageListener with the
 * current search type. updateData replaces the whole data set, drops articles whose authors are on
 * the locally stored block list, and hands the result to the adapter. Tapping an article first
 * ensures the user is registered and then opens the detail screen for that article's id.
 */
package com.elnedex.superclass.view.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.net.NetworkUtil;
import com.github.ielse.imagewatcher.b;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.elnedex.superclass.R;
import com.elnedex.superclass.database.BlackUserDao;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.function.circle.activity.ArticleDetailActivity;
import com.elnedex.superclass.function.circle.model.ArticleInfo;
import com.elnedex.superclass.function.circle.model.SearchType;

import java.util.Iterator;
import java.util.List;

public class ArticlePageView extends RelativeLayout {

    private String TAG = ArticlePageView.class.getSimpleName();

    @BindView(viewId = R.id.lv_articles)
    ListView listView;
    @BindView(viewId = R.id.tv_error)
    TextView errorView;
    @BindView(viewId = R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in init, so it stays null until bind runs.
     */
    private PoetryEnjoyListAdapter adapter;
    private List<ArticleInfo> articles;
    /**
     * Set by updateData and sent with each refresh or load-more request; it is null until the
     * first update.
     */
    private SearchType searchType;

    /**
     * Handed to every ArticleItemView the adapter creates.
     */
    b imageWatcher;

    private ArticlePageListener listener;

    public ArticlePageView(Context context) {
        super(context);
        this.activity = activity;
    }

    public ArticlePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = activity;
    }

    public ArticlePageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activity = activity;
    }

    /**
     * Stores the collaborators before init, because the refresh handler built in init reads
     * listener and the adapter receives it.
     */
    public void bind(Activity activity, b imageWatcher,ArticlePageListener listener) {
        this.imageWatcher = imageWatcher;
        this.listener = listener;
        init(activity);
    }

    private void init(Activity activity) {
        this.activity = activity;
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View parent = layoutInflater.inflate(R.layout.view_article_page, this, true);
        // Fills the @BindView fields from the inflated layout; listView, errorView and
        // refreshLayout are null before this call.
        ViewInjector.bindView(this, parent);

        /**
         * 注意传递的是this.articles
         */
        adapter = new PoetryEnjoyListAdapter(activity, articles, SearchType.RECOMMEND,listener);

        // The adapter starts with this.articles, still null on the first bind, and RECOMMEND;
        // updateData later swaps in the real list and type through setData.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        errorView.setVisibility(GONE);


        refreshLayout.setRefreshHeader((RefreshHeader) new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter((RefreshFooter) new ClassicsFooter(activity).setSpinnerStyle(com.scwang.smart.refresh.layout.constant.SpinnerStyle.Scale));
        // Both callbacks hand the listener the refresh layout and the search type stored by the
        // last updateData. Nothing is sent when no listener was given.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if(listener!=null){
                    listener.onLoadMore(refreshLayout,searchType);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(listener!=null){
                    listener.onRefresh(refreshLayout,searchType);
                }
            }
        });
    }


    /**
     * 更换所有数据集，不是添加
     */
    public void updateData(SearchType searchType, List<ArticleInfo> infoList) {
        this.articles = infoList;
        this.searchType = searchType;

        //过滤一下黑名单用户
        if (!CollectionUtils.isEmpty(articles)) {
            // Filters in place, so matching entries are removed from the caller's infoList itself.
            // Articles with no author info are kept.
            List<String> blackUserIds = BlackUserDao.getInstance(getContext()).getAllBlackUserIds();
            Iterator<ArticleInfo> it = infoList.iterator();
            while (it.hasNext()) {
                ArticleInfo infoItem = it.next();
                if (infoItem.getAuthorInfo() != null
                        && blackUserIds.contains(infoItem.getAuthorInfo().getUserId())) {
                    it.remove();
                }
            }
            this.articles = infoList;
        }


        // Blocking can empty a non-empty list: three articles that are all by blocked authors end
        // up showing the error text.
        if (articles == null || articles.size() == 0) {
            LogUtil.debug(TAG + " updateData infoList is empty searchType=" + searchType);
            errorView.setVisibility(VISIBLE);
            // The message depends on the search type: MY and FOLLOW have their own prompts, and
            // every other type shares a generic one.
            if (searchType == SearchType.MY) {
                errorView.setText("未查询到您的文章，\n赶紧写一些吧。");
            } else if (searchType == SearchType.FOLLOW) {
                errorView.setText("您还没有关注作者，\n赶快去关注一些吧。");
            } else {
                errorView.setText("未获取到数据信息 ");
            }
        } else {
            LogUtil.debug(TAG + " updateData infoList =" + (infoList == null ? "null" : infoList.size()) + " searchType=" + searchType);
            errorView.setVisibility(GONE);
            errorView.setText("");
        }
        // The adapter is updated even when the list is empty, so old rows are cleared behind the
        // error text.
        adapter.setData(articles, searchType);

    }

    private Activity activity;

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            LogUtil.debug(TAG + " onItemClick position=" + i);

            // The detail screen opens only from the registration callback, after registerIfNeeded
            // reports success.
            UserManager.registerIfNeeded((result, errorCode) -> {
                onCheckResult(view, result, errorCode);
            });
        }

        private void onCheckResult(View view, boolean result, String errorCode) {
            if (!result) {
                // On failure the toast separates a missing network from a registration error, and
                // the second case shows errorCode.
                if (!NetworkUtil.isConnected(activity)) {
                    ToastUtil.show(activity,"网络未连接，请链接网络");
                } else {
                    ToastUtil.show(activity,"用户信息初始化失败，请检查网络，错误码："+errorCode);
                }
            } else {
                try {
                    // The article is read from the tapped row, not looked up by position. Any
                    // failure here, such as a row that is not an ArticleItemView, is caught and
                    // printed, and nothing opens.
                    ArticleItemView itemView = (ArticleItemView) view;
                    ArticleInfo articleInfo = itemView.getArticleInfo();
                    Intent intent = new Intent(activity, ArticleDetailActivity.class);
                    // The detail activity is started for a result under request code 9003 and
                    // receives only the article's oid.
                    intent.putExtra("key_article_oid", articleInfo.getOid());
                    activity.startActivityForResult(intent, 9003);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * 子view
     */
    public class PoetryEnjoyListAdapter extends BaseAdapter {

        private Activity activity;
        private List<ArticleInfo> articles;
        private SearchType searchType;

        /**
         * Passed to each row on every getView. setCompact alone does not redraw; the change shows
         * on the next getView.
         */
        boolean compact = false;

        private ArticlePageListener pageListener;

        public PoetryEnjoyListAdapter(Activity activity, List<ArticleInfo> articles, SearchType searchType, ArticlePageListener pageListener) {
            this.activity = activity;
            this.articles = articles;
            this.searchType = searchType;
            this.pageListener = pageListener;
        }

        public void setCompact(boolean compact) {
            this.compact = compact;
        }

        /**
         * Stores the list reference as given, so later changes to that list appear on the next
         * redraw.
         */
        public void setData(List<ArticleInfo> articles, SearchType searchType) {
            this.articles = articles;
            this.searchType = searchType;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return articles == null ? 0 : articles.size();
        }

        @Override
        public Object getItem(int index) {
            // Returns null past the end instead of throwing; a row bound at such an index receives
            // null article info.
            return articles != null && articles.size() > index ? articles.get(index) : null;
        }

        @Override
        public long getItemId(int index) {
            return index;
        }


        @Override
        public View getView(final int index, View convertView, ViewGroup viewGroup) {
            LogUtil.debug("getView**************  position=" + index + "  " + compact);
            if (convertView == null) {
                // New rows get the shared image watcher and itemListener. New and recycled rows
                // are then rebound with the current article, type and compact flag.
                ArticleItemView itemView = new ArticleItemView(activity, imageWatcher, itemListener);
                convertView = itemView;
            }
            ArticleInfo articleInfo = (ArticleInfo) getItem(index);
            ArticleItemView itemView = (ArticleItemView) convertView;
            itemView.updateData(articleInfo, searchType, compact);
            return convertView;
        }


        /**
         * Forwards a row's edit or delete, with its search type, to the page listener, and drops
         * it when no listener was given.
         */
        ArticleItemView.OnArticleChangedListener itemListener = new ArticleItemView.OnArticleChangedListener() {

            @Override
            public void onArticleChanged(ArticleInfo articleInfo, boolean isDelete, SearchType searchType) {
                if (pageListener != null) {
                    pageListener.onItemDataChange(articleInfo,isDelete,searchType);
                }
            }
        };
    }


    public interface ArticlePageListener{
        /**
         * 当前Page的选中类别
         */
        SearchType getCurSearchType();

        /**
         * 文章信息有变化（删除+修改）
         */
        void onItemDataChange(ArticleInfo articleInfo,boolean isRemove,SearchType searchType);
        /**
         * 下拉刷新
         */
        void onRefresh(RefreshLayout refreshLayout, SearchType searchType);
        /**
         * 上拉加载
         */
        void onLoadMore(RefreshLayout refreshLayout, SearchType searchType);
    }
}
