/*
 * Shows a swipeable sequence of dictionary entries, one page per entry, taken from an intent list
 * or built from a single fallback word. The pager adapter fills pages from five reusable detail
 * views, picked by position modulo five, and swaps in a single-character view or a multi-character
 * view as each word's length requires. Page selection and resume both push the shown entry into
 * the header as a favourite record. Resume also reapplies a changed text-size mode to the current
 * page and its neighbours. A pager touch listener shows a toast for swipes past either end, and a
 * prompt button is hidden, with a stored flag cleared, on click or drag.
 */
package com.elnedex.superclass.function.cdictionary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.function.cdictionary.database.AppDatabase;
import com.elnedex.superclass.function.cdictionary.model.ZcDictation;
import com.elnedex.superclass.function.cdictionary.model.ZcWord;
import com.elnedex.superclass.function.cdictionary.model.db.ZcFavoriteInfo;
import com.elnedex.superclass.function.cdictionary.view.DetailCizuView;
import com.elnedex.superclass.function.cdictionary.view.DetailHanziView;
import com.elnedex.superclass.function.cdictionary.view.ZcDetailBaseView;
import com.elnedex.superclass.function.cdictionary.view.ZcHeaderView;

import java.util.ArrayList;
import java.util.List;

public class DetailSlidingActivity extends AppBaseActivity implements View.OnClickListener,
        View.OnTouchListener, ZcHeaderView.OnHeaderButtonClickListener {

    /**
     * EXTRA_LIST carries a parcelable ZcDictation list and EXTRA_INDEX the start page;
     * EXTRA_WORD_NAME is read only when the list is missing, empty or too short for the index.
     */
    public static final String EXTRA_LIST = "list";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_IS_DICTATION = "param_is_dictation";
    public static final String EXTRA_IS_SHIELD_FAVORITE = "param_is_shield_favorite";
    public static final String EXTRA_DISTINGUISH = "distinguish";
    public static final String EXTRA_UNIT_NAME = "unit_name";
    public static final String EXTRA_WORD_NAME = "param_wordname";
    @BindView(viewId = R.id.detail_sliding_viewpager_id)
    ViewPager viewPager;
    @BindView(viewId = R.id.detail_sliding_header_id)
    ZcHeaderView header;
    @BindView(viewId = R.id.detail_sliding_first_prompt_tv_id)
    Button firstPromptButton;

    @BindView(viewId = R.id.rl_ad)
    protected RelativeLayout adLayout;

    private ArrayList<ZcDictation> dictations;
    private int index;
    private boolean isDictation;
    private boolean shieldFavorite;
    private boolean distinguish;
    private String unitName;
    /**
     * Screen width divided by 20, e.g. 1080 px gives 54; on the first or last page a swipe longer
     * than this triggers the boundary toast.
     */
    private float pageSwipeThreshold;
    /**
     * X of the last ACTION_DOWN on the prompt button, the origin for measuring a drag.
     */
    private float promptStartX;
    // Detail views are recycled across five slots, indexed by position % 5
    private List<ZcDetailBaseView> detailViews;
    /**
     * Index of the page last selected; it picks the detail slot and the entry used for the header
     * and text-size refresh.
     */
    private int currentPosition;
    /**
     * Text-size mode last applied to the pages; onResume compares it with the stored mode to
     * decide whether to restyle.
     */
    private int textSize;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Favourite type 4 for one character, 1 for longer words, 0 for an empty word.
            String wordText = dictations.get(position).mWordInfo.mWord;
            // For example "水" (length 1) gives 4, "水果" gives 1, and "" gives 0.
            int type = wordText.length() == 1 ? 4 : (wordText.length() > 1 ? 1 : 0);
            header.setWordInfo(new ZcFavoriteInfo.FavoriteWord(
                    dictations.get(position).mWordInfo, type,
                    System.currentTimeMillis()));
            currentPosition = position;
            // The slot is position % 5, so page 7 refreshes slot 2.
            detailViews.get(currentPosition % 5).refresh();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    @Override
    protected int getContentView() {
        return R.layout.zc_detail_sliding;
    }

    private void initData() {
        Intent intent = getIntent();

        dictations = intent.getParcelableArrayListExtra(EXTRA_LIST);
        index = intent.getIntExtra(EXTRA_INDEX, 0);
        isDictation = intent.getBooleanExtra(EXTRA_IS_DICTATION, false);
        shieldFavorite = intent.getBooleanExtra(EXTRA_IS_SHIELD_FAVORITE, false);
        // Unlike the other flags, distinguish defaults to true when the extra is absent.
        distinguish = intent.getBooleanExtra(EXTRA_DISTINGUISH, true);
        unitName = intent.getStringExtra(EXTRA_UNIT_NAME);

        // Fallback path: a usable list is replaced by nothing, but an unusable one becomes a
        // one-entry list built from the word name at index 0.
        if (dictations == null || dictations.size() == 0 || index >= dictations.size()) {
            String wordName = intent.getStringExtra(EXTRA_WORD_NAME);
            if (TextUtils.isEmpty(wordName)) {
                // Returning here matters because the code below dereferences dictations and sets
                // up views.
                finish();
                return;
            } else {
                ZcWord zcWord = new ZcWord();
                zcWord.mWord = wordName;
                dictations = new ArrayList<>();
                dictations.add(new ZcDictation(zcWord));
                index = 0;
            }
        }

        // Five slots keep the current page and its neighbours on distinct views, since positions
        // p-1, p and p+1 never share a value modulo 5.
        detailViews = new ArrayList<>();
        pageSwipeThreshold = ScreenUtil.getScreenWidth(activity) / 20;
        for (int i = 0; i < 5; i++) {
            detailViews.add(new ZcDetailBaseView(activity));
        }

        // The adapter must be set before setCurrentItem so the pager has items to move to.
        viewPager.setAdapter(new DetailPagerAdapter());
        viewPager.setOnTouchListener(new PagerTouchListener());
        viewPager.setOnPageChangeListener(pageChangeListener);
        textSize = AppDatabase.getInstance().getMode();

        header.setTitleText(R.string.zc_detail);
        header.setOnHeaderButtonClickListener(this);
        firstPromptButton.setOnClickListener(this);
        firstPromptButton.setOnTouchListener(this);

        // Set directly so it is correct even when no page-selected callback fires for the initial
        // item.
        currentPosition = index;
        viewPager.setCurrentItem(index);

        // The prompt appears only for dictation lists with more than one entry while the stored
        // flag is set; in other cases the button keeps its layout visibility.
        if (isDictation && dictations.size() > 1) {
            if (AppDatabase.getInstance().isSyncEnabled()) {
                firstPromptButton.setVisibility(View.VISIBLE);
            } else {
                firstPromptButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing the flag keeps the prompt hidden on later openings, since initData only shows
        // it while the flag is set.
        if (v.equals(firstPromptButton)) {
            AppDatabase.getInstance().setSyncEnabled(false);
            firstPromptButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the button's click listener still receives the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                promptStartX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();

                int distance = (int) (moveX - promptStartX);
                // With a touch slop of 24 px, a 30 px horizontal drag dismisses the prompt, while
                // a 10 px wobble does not.
                if (Math.abs(distance) > ViewConfiguration.get(this).getScaledTouchSlop()) {
                    AppDatabase.getInstance().setSyncEnabled(false);
                    firstPromptButton.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAd();

        // Also covers an activity that finished in initData: there detailViews was never created,
        // and returning here avoids touching it.
        if (dictations == null || dictations.size() == 0 || index >= dictations.size()) {
            finish();
            return;
        }
        detailViews.get(currentPosition % 5).refresh();

        // The local shadows the field; the field holds the mode last applied.
        int textSize = AppDatabase.getInstance().getMode();
        if (this.textSize != textSize) {
            onFontSizeChanged(textSize);
        }
        // Header info comes from the entry on the page currently shown.
        ZcWord word = dictations.get(currentPosition).mWordInfo;
        // Entries without a unit name inherit the one passed in the intent, changing the shared
        // ZcWord object.
        if (word.mUnitName == null || word.mUnitName.isEmpty()) {
            word.mUnitName = unitName;
        }
        int type = 0;
        if (word.mWord.length() == 1) {
            type = 4;
        } else if (word.mWord.length() > 1) {
            type = 1;
        }

        header.setWordInfo(new ZcFavoriteInfo.FavoriteWord(word, type,
                System.currentTimeMillis()));
    }

    /**
     * The ad layout is visible only when AdManager reports a view was placed; the listener hides
     * it later.
     */
    private void refreshAd() {
        boolean isAd = AdManager.getInstance().showNativeExpressView(activity,adLayout);

        adLayout.setVisibility(isAd ? View.VISIBLE : View.GONE);

        AdManager.getInstance().setAdListener(() -> hideAd());
    }

    private void hideAd(){
        adLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The native ad view is cleaned up on every pause and rebuilt by refreshAd on the next
        // resume.
        AdManager.getInstance().cleanNativeExpressView(activity);
    }

    /**
     * Restyles the current slot and its existing neighbours. For example, at position 0 of 3
     * entries, slots 0 and 1 are updated and the left neighbour is skipped.
     */
    @Override
    public void onFontSizeChanged(int nTextSize) {
        textSize = nTextSize;
        ZcDetailBaseView view = detailViews.get(currentPosition % 5);
        view.setTextSize(nTextSize);
        view.refresh();

        if (currentPosition > 0) {
            // Safe modulo: currentPosition is at least 1 here, so the operand is never negative.
            view = detailViews.get((currentPosition - 1) % 5);
            view.setTextSize(nTextSize);
            view.refresh();
        }

        if (currentPosition < dictations.size() - 1) {
            view = detailViews.get((currentPosition + 1) % 5);
            view.setTextSize(nTextSize);
            view.refresh();
        }

    }

    @Override
    public void onBackClick() {
        finish();
    }

    private class DetailPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return dictations.size();
        }

        /**
         * Reuses slot position % 5 and replaces its view only when the view id does not match the
         * word's length. For example, page 6 with "水" uses slot 1, and a word view there is
         * swapped for a hanzi view. An empty word keeps whatever view the slot holds.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ZcWord word = dictations.get(position).mWordInfo;

            int ithPage = position % 5;
            ZcDetailBaseView view = detailViews.get(ithPage);
            if (word.mWord.length() == 1) {
                if (view.getViewId() != R.id.detail_line_id) {
                    view = new DetailHanziView(activity);
                    detailViews.set(ithPage, view);
                }
            } else if (word.mWord.length() > 1) {
                if (view.getViewId() != R.id.cizu_line_id) {
                    view = new DetailCizuView(activity);
                    detailViews.set(ithPage, view);
                }
            }

            view.setIsShieldFavorite(shieldFavorite);
            view.bindData(dictations, position, isDictation, distinguish);
            ((ViewPager) container).addView(view);
            view = detailViews.get(ithPage);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Releases and detaches whichever view currently occupies the page's slot.
            ZcDetailBaseView view = detailViews.get(position % 5);
            view.release();
            container.removeView(detailViews.get(position % 5));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself.
            return view == object;
        }

    }

    /**
     * Never consumes events (every path returns false), so the pager still scrolls normally; it
     * only adds boundary toasts. A positive startX minus endX means a leftward swipe toward the
     * next page. For example, with a threshold of 54, moving from 500 to 400 on the last page
     * gives a difference of 100 and shows the end toast.
     */
    private class PagerTouchListener implements View.OnTouchListener {
        private float startX = 0;
        private float endX = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ViewPager pager = (ViewPager) v;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A startX of 0 is treated as "no down recorded", so the first move supplies
                    // the origin; a real touch at x = 0 is indistinguishable.
                    if (startX == 0) {
                        startX = event.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    endX = event.getX();
                    float floatDiff = startX - endX;
                    // Reset before the boundary checks so the next gesture starts fresh even when
                    // a toast returns early.
                    startX = 0;
                    if (currentPosition == dictations.size() - 1) {
                        // A single-entry list has no next page, so no end toast is shown for it.
                        if (floatDiff > pageSwipeThreshold && dictations.size() != 1) {
                            ToastUtil.showToast(activity,
                                    getString(R.string.detail_end_toast_text));
                            return false;
                        }
                    } else if (currentPosition == 0) {
                        if (floatDiff < -pageSwipeThreshold) {
                            ToastUtil.showToast(activity,
                                    getString(R.string.detail_first_toast_text));
                            return false;
                        }
                    }
                    // Because startX was just reset, this stores the release X; the next
                    // ACTION_DOWN overwrites it.
                    if (startX == 0) {
                        startX = event.getX();
                    }
                    break;
                default:
                    return false;
            }
            return false;
        }

    }
}
