/*
 * Shows the novel home tab: a category list and a grid of the selected category's books.
 * Categories are fetched asynchronously once the views are bound. The result, or null on failure,
 * goes through NovelFiles.prepareCategories, a default category is chosen from the read history,
 * and selectCategory fills the grid. The "wode" category holds the user's read books from
 * ReadHistory, refreshed in onResume; it has its own empty-state toast and never shows the
 * recommend entry. Clicks open a book, the search screen or the recommendation screen.
 */
package com.elnedex.superclass.function.novel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.fragment.BaseTabFragment;
import com.elnedex.superclass.function.novel.history.ReadHistory;
import com.elnedex.superclass.function.novel.adapter.NovBookListAdapter;
import com.elnedex.superclass.function.novel.adapter.NovNavListAdapter;
import com.elnedex.superclass.function.novel.model.Category;
import com.elnedex.superclass.function.novel.model.NovelBook;
import com.elnedex.superclass.function.novel.reader.NovelFiles;
import com.elnedex.superclass.server.myrequst.ServerUtil;

import java.util.List;

public class NovelFragment extends BaseTabFragment {

    View rootView;

    @BindView(viewId = R.id.rl_search)
    RelativeLayout searchLayout;
    @BindView(viewId = R.id.lv_navigation)
    ListView navList;
    @BindView(viewId = R.id.gv_books)
    GridView bookGrid;
    @BindView(viewId = R.id.tv_recommend_book)
    TextView recommendText;

    private List<Category> categories;
    private Category selectedCategory;
    private NovBookListAdapter bookAdapter;
    private NovNavListAdapter navAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        LogUtil.debug(TAG + " onAttach context   activity=" + activity);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtil.debug(TAG + " onAttach context  activity=" + activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_novel, null,false);
        // The BindView fields are filled here from rootView, so this must run before initView
        // touches any of them.
        ViewInjector.bindView(this, rootView);
        initView(rootView);
        loadCategories();
        return  rootView;
    }

    protected void initView(View rootView) {

        LogUtil.error(TAG + "  initView activity=" + activity);
        // categories is still null at this point because loadCategories runs afterwards.
        // applyCategories hands the real list to the adapter later.
        navAdapter = new NovNavListAdapter(getActivity(), categories);
        navList.setAdapter(navAdapter);

        bookAdapter = new NovBookListAdapter(getActivity());
        bookGrid.setAdapter(bookAdapter);

        navList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                navAdapter.setSelectedIndex(index);
                // The row index maps directly into categories, because applyCategories gave the
                // adapter that same list.
                selectCategory(categories.get(index));
            }
        });

        bookGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                openBook(index);
            }
        });

        bookGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                LogUtil.debug("onScroll " + total + " " + bookGrid.getLastVisiblePosition());

                // show the recommend entry once the end of a longer list is reached, except in "wode"
                if (total <= 9 || bookGrid.getLastVisiblePosition() < total - 1) {
                    recommendText.setVisibility(View.GONE);
                } else {
                    if (selectedCategory != null && selectedCategory.getId().equals("wode")) {
                        recommendText.setVisibility(View.GONE);
                    } else {
                        recommendText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onViewShow() {
        super.onViewShow();
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil.error(TAG + "  onResume IdiomFragment");
        List<NovelBook> list = ReadHistory.getInstance(getActivity()).getBooks();
        // This runs on every resume, which can be before the categories have arrived; in that case
        // nothing is updated.
        if (categories == null || list == null) return;
        for (Category category : categories) {
            if (category.getId().equals("wode")) {
                // Only the category object changes here. The grid shows the new list the next time
                // selectCategory runs for this category.
                category.setNovelBookList(list);
            }
        }
    }

    public void loadCategories() {
        ServerUtil.getNovelCategorys(new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                handleCategories((List<Category>) data);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // Failure is passed on as null, so the same preparation and empty check apply as
                // for a successful but empty response.
                applyCategories(null);
            }

            public void handleCategories(List<Category> data) {
                applyCategories(data);
            }
        });
    }

    private void applyCategories(List<Category> data) {
        categories = NovelFiles.prepareCategories(activity,data);
        // When nothing usable comes back, the adapters keep their previous state and no category
        // is selected.
        if (CollectionUtils.isEmpty(categories)) {
            ToastUtil.show(activity, "阅读栏目列表信息获取失败");
            return;
        }
        // The highlighted row and the shown category both come from defaultCategoryIndex, which
        // reads the history again on each call.
        navAdapter.updateCategories(categories, defaultCategoryIndex());
        selectCategory(categories.get(defaultCategoryIndex()));
    }

    // "wode" when there are read books, otherwise "tuijian"
    private int defaultCategoryIndex() {
        if (CollectionUtils.isEmpty(categories)) return 0;
        List<NovelBook> myBooks = ReadHistory.getInstance(activity).getBooks();
        // Both indexes start at 0, so a missing "tuijian" or "wode" id falls back to the first
        // category. Example: ids [tuijian, a, wode] give ps 0 and ww 2, so the result is 2 with
        // read history and 0 without it.
        int ps = 0, ww = 0;
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getId().equals("wode")) {
                ww = i;
            } else if (categories.get(i).getId().equals("tuijian")) {
                ps = i;
            }
        }

        if (CollectionUtils.isEmpty(myBooks)) {
            return ps;
        }
        return ww;
    }

    private void selectCategory(Category category) {
        selectedCategory = category;
        // Clearing first means a category with no books shows an empty grid instead of the
        // previous category's books.
        bookAdapter.setBooks(null);
        recommendText.setVisibility(View.GONE);
        if (!CollectionUtils.isEmpty(category.getNovelBookList())) {
            bookAdapter.setBooks(category.getNovelBookList());
            // Scrolling to the top stops the previous list's scroll position from carrying over
            // into the new list.
            bookGrid.smoothScrollToPosition(0);
        } else {
            if (category.getId().equals("wode")) {
                ToastUtil.show(getActivity(),"您还没有读过书本，赶快去阅读一下吧");
            } else {
                ToastUtil.show(getActivity(),"该栏目下没有书本信息，请检查网络或联系客服");
            }
        }
    }

    protected void openBook(int index) {
        // The index is the grid position, so it refers to the list currently held by bookAdapter.
        NovelBook book = (NovelBook) bookAdapter.getItem(index);
        Intent mIntent = new Intent(activity, NovReadingActivity2.class);
        mIntent.putExtra("book", book);
        startActivity(mIntent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(ids = {R.id.rl_search, R.id.query_edit, R.id.tv_recommend_book})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
            // The search row and the query field both open the search screen; no search runs
            // inside this fragment.
            case R.id.query_edit:
                Intent mIntent = new Intent(activity, NovSearchActivity.class);
                startActivity(mIntent);
                break;
            case R.id.tv_recommend_book:
                startActivity(new Intent(activity, NovRecommendActivity.class));
                break;
        }

    }

}
