/*
 * Shows a game's levels as a paged grid of cells and lets the user step between pages with
 * previous and next buttons; subclasses supply the title, the cell view, the reached level, the
 * total level count and the click handling. onCreate looks up and sizes the views, then sets the
 * title, then fills the pager through refreshPaging. refreshPaging opens the page holding the
 * reached level, and pager callbacks keep currentPage, button visibility and the "(page/total)"
 * indicator in step. Returning from any started activity refreshes everything. Each resume after
 * the first uploads the user info if UserInfoService reports changed data.
 */
package com.elnedex.superclass.games.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.view.ViewUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.function.service.UserInfoService;
import com.elnedex.superclass.view.LevelsPageView.BaseLevelItemView;
import com.elnedex.superclass.view.LevelsPageView.LevelPageView;
import com.elnedex.superclass.view.LevelsPageView.LevelsViewPager;

/**
 * 关卡页Activity
 */
public abstract class BaseLevelActivity
        extends AppBaseActivity
        implements View.OnClickListener {

    /**
     * Subclasses pass this when starting a level screen; onActivityResult refreshes for every
     * request code, so the value only labels the call in the log.
     */
    public static final int REQUEST_CODE_LEVEL = 100;
    public static final int REQUEST_CODE_REFRESH = 101;

    /**
     * Starts at 1 and is reassigned by onResume from getUserLevel.
     */
    public int userLevel = 1;
    /**
     * Zero-based page index, set by refreshPaging, the page buttons and onPageChanged; the
     * indicator shows it plus one.
     */
    public int currentPage;

    @BindView(viewId = R.id.tv_curpage)
    public TextView pageIndicatorView;
    @BindView(viewId = R.id.tv_rank)
    public TextView rankView;
    @BindView(viewId = R.id.iv_rank)
    public ImageView rankIconView;

    public TextView titleView;
    private Button prevButton;
    private Button nextButton;
    private LevelsViewPager levelsPager;
    private RelativeLayout adLayout;

    /**
     * Stays true from onCreate until the first onResume, so that resume skips the upload check.
     */
    private boolean isOnCreate = true;

    protected abstract void setupTitle();

    //块点击
    protected abstract void onLevelItemClick(AdapterView<?> adapterView, View view, int i, long l);



    //块被刷新
    protected abstract void onLevelsRefreshed();

    protected abstract BaseLevelItemView createItemView();


    /**
     * Called on every resume and every refresh; refreshPaging divides the result by PAGE_SIZE to
     * pick the opening page.
     */
    protected abstract int getUserLevel();

    /**
     * Number of level cells handed to the pager; the button and indicator logic reads the page
     * count back from the pager afterwards.
     */
    protected abstract int getShownLevelCount();

    // --------------------    override begin    --------------------

    @Override
    protected int getContentView() {
        return R.layout.pl_level_baseactivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;

        // initViews must come first: setupTitle writes titleView, and initPaging uses the buttons
        // and pager that initViews looks up.
        initViews();
        setupTitle();
        initPaging();
    }

    @Override
    protected void onResume() {
        super.onResume();

        userLevel = getUserLevel();


        LogUtil.debug("updateUserInfo isOnCreate=" + isOnCreate + "  "
                + UserInfoService.isDataChanged());
        // The first resume after creation only clears the flag; later resumes, such as coming back
        // from a level, upload the user info when it has changed.
        if (isOnCreate) {
            isOnCreate = false;
        } else {
            if (UserInfoService.isDataChanged()) {
                UserManager.uploadUserInfo(UserManager.getUserInfo(), null);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_prepage:
                // Moves back only from page 1 or later, so the index never goes below 0.
                if (currentPage > 0) {
                    currentPage--;
                    levelsPager.setCurrentItem(currentPage);
                }
                break;

            case R.id.btn_nextpage:
                // Moves forward only while below the last index; with 3 pages, next works from
                // pages 0 and 1 and stops at 2.
                if (currentPage < levelsPager.getPageCount() - 1) {
                    if (currentPage >= 0) {
                        currentPage++;
                        levelsPager.setCurrentItem(currentPage);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info(TAG + "onActivityResult : requestCode -> " + requestCode + " resultCode -> " + resultCode);
        // A full refresh re-reads the reached level and total count, so the pager jumps to the
        // page holding the newest reached level.
        refreshPaging();
        // getChildAt looks up by child index and gives null when there is no child there, which
        // the check below handles.
        LevelPageView object = (LevelPageView) levelsPager.getChildAt(currentPage);
        if (object != null) {
            object.refresh();
        }
    }

    // --------------------    override end    --------------------
    // 初始化控件
    private void initViews() {
        prevButton = (Button) findView(R.id.btn_prepage);
        nextButton = (Button) findView(R.id.btn_nextpage);
        adLayout = (RelativeLayout) findView(R.id.rl_ad);
        titleView = (TextView) findView(R.id.tv_title);
        ViewUtil.applyStyle(titleView);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        levelsPager = (LevelsViewPager) findView(R.id.levels_viewpager);

        // Cells are square and scaled from the screen size; on a 1080x1920 screen, itemW = (int)
        // 151.2 = 151, horSpace = (int) 32.4 = 32 and verSpace = (int) 42.24 = 42.
        int screenW = ScreenUtil.getScreenWidth((Context) activity);
        int screenH = ScreenUtil.getScreenHeight(activity);
        int horSpace;
        int verSpace;
        int itemW;
        int itemH;
        // 手动进行手机屏幕适配
        double ratio1 = 0.14;
        double ratio2 = 0.03;
        double ratio3 = 0.022;
        itemW = (int) (screenW * ratio1);
        itemH = itemW;
        horSpace = (int) (screenW * ratio2);
        verSpace = (int) (screenH * ratio3);

        LogUtil.debug(TAG + " screenW=" + screenW + " itemWidth=" + itemW + " itemHeight=" + itemH + " horSpace=" + horSpace + " verSpace=" + verSpace);
        // At most five rows of cells per page; the other setup arguments are the computed sizes
        // and the shared pager callback.
        int maxRows = 5;
        levelsPager.setup(0, maxRows, itemW, itemH, horSpace,
                verSpace, pagerListener);
        // The rank label and icon are shown only when AdManager.isShowADView returns true;
        // otherwise they take no space.
        if (AdManager.isShowADView()) {
            rankIconView.setVisibility(View.VISIBLE);
            rankView.setVisibility(View.VISIBLE);
        } else {
            rankIconView.setVisibility(View.GONE);
            rankView.setVisibility(View.GONE);
        }

    }

    private void initPaging() {
        prevButton.setVisibility(View.INVISIBLE);
        refreshPaging();
    }

    private void refreshPaging() {
        int reachedLevel = getUserLevel();
        int shownLevelCount = getShownLevelCount();
        // Integer division picks the starting page. With reachedLevel = 45, currentPage = 1, the
        // second page.
        currentPage = reachedLevel / LevelPageView.PAGE_SIZE;
        // Hidden after every refresh, whatever page is opened; onPageChanged sets it again when
        // the pager reports a selection.
        prevButton.setVisibility(View.INVISIBLE);
        // Total count comes from getShownLevelCount, not getUserLevel.
        levelsPager.setTotalCount(shownLevelCount);
        levelsPager.setCurrentItem(currentPage);

        updatePageIndicator();
        onLevelsRefreshed();
    }

    private void onPageChanged(int curPage) {
        currentPage = curPage;
        prevButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        // On the first page, previous is hidden; on the last page, next is hidden; on a single
        // page, both are hidden.
        if (currentPage <= 0) {
            prevButton.setVisibility(View.INVISIBLE);
        }

        int pageCount = levelsPager.getPageCount();
        if (currentPage >= pageCount - 1) {
            nextButton.setVisibility(View.INVISIBLE);
        }

        updatePageIndicator();
    }

    /**
     * For example, currentPage 0 with 3 pages shows "(1/3)".
     */
    protected void updatePageIndicator() {
        pageIndicatorView.setText("(" +
                (currentPage + 1) + "/" + levelsPager.getPageCount() + ")");
    }


    /**
     * Built when the field is initialized, before onCreate runs, so initViews can pass it to
     * setup; it forwards page changes, cell creation and clicks to this class and its subclass.
     */
    private LevelsViewPager.LevelPageCallback pagerListener = new LevelsViewPager.LevelPageCallback() {
        @Override
        public void onPageSelected2(int page) {
            onPageChanged(page);
        }

        @Override
        public BaseLevelItemView createPageView() {
            return createItemView();
        }

        @Override
        public void onItemClicked(AdapterView<?> adapterView, View view, int i, long l) {
            onLevelItemClick(adapterView, view, i, l);
        }
    };
}
