/*
 * Looks up one character or word typed into a search field, wraps it in a one-entry dictation list
 * and shows it in a detail view chosen by length. One character gets the single-character view,
 * longer text gets the word view, and empty input gets a hint message instead. On creation it runs
 * a default query, reads the stored text-size mode and wires a prompt button that a click or drag
 * hides while clearing a stored flag. Each search reports a usage event, and resume reapplies a
 * changed text-size mode to the current detail view.
 */
package com.elnedex.superclass.function.cdictionary.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.fragment.BaseTabFragment;
import com.elnedex.superclass.function.cdictionary.database.AppDatabase;
import com.elnedex.superclass.function.cdictionary.model.ZcDictation;
import com.elnedex.superclass.function.cdictionary.model.ZcWord;
import com.elnedex.superclass.function.cdictionary.view.DetailCizuView;
import com.elnedex.superclass.function.cdictionary.view.DetailHanziView;
import com.elnedex.superclass.function.cdictionary.view.ZcDetailBaseView;
import com.elnedex.superclass.util.aumeng.FunctionUsageReporter;
import com.elnedex.superclass.util.aumeng.UMUseFunction;

import java.util.ArrayList;

public class SearchFragment extends BaseTabFragment implements View.OnClickListener,
        View.OnTouchListener {
    View rootView;
    @BindView(viewId = R.id.img_query)
    ImageView queryImage;
    @BindView(viewId = R.id.query_edit)
    EditText queryEdit;
    /**
     * The detail view currently placed in the container. It is null until the first non-empty
     * search, and an empty search empties the container but leaves this reference unchanged.
     */
    ZcDetailBaseView detailView;
    @BindView(viewId = R.id.view_layout)
    RelativeLayout container;
    @BindView(viewId = R.id.tv_nodata)
    TextView noDataView;
    @BindView(viewId = R.id.detail_sliding_first_prompt_tv_id)
    Button firstPromptButton;
    private String queryWord;
    private ArrayList<ZcDictation> dictations;
    /**
     * Passed to each new detail view through setIsShieldFavorite and bindData.
     */
    private boolean isDictation;
    private boolean shieldFavorite;
    private boolean distinguish = true;
    private String unitName;
    private float pageSwipeThreshold;
    private float touchStartX;
    /**
     * Starts at 1; setUpViews overwrites it with the stored mode.
     */
    private int textSize = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chinese_dictionary, null, false);
        // Binding must come before setUpViews, which uses the injected views.
        ViewInjector.bindView(this, rootView);
        initView(rootView);
        setUpViews();
        return rootView;
    }

    protected void initView(View rootView) {
        LogUtil.error(TAG + "  initView activity=" + activity);
    }

    @Override
    public void onViewShow() {
        super.onViewShow();
    }

    private void setUpViews() {
        // A default query is shown when no word has been set.
        if (TextUtils.isEmpty(queryWord)) {
            queryWord = "汉字";
        }
        searchWord();
        textSize = AppDatabase.getInstance().getMode();
        firstPromptButton.setOnClickListener(this);
        firstPromptButton.setOnTouchListener(this);

        // Same prompt rule as the detail activity: visible only for dictation lists with more than
        // one entry while the stored flag is set.
        if (isDictation && dictations.size() > 1) {
            if (AppDatabase.getInstance().isSyncEnabled()) {
                firstPromptButton.setVisibility(View.VISIBLE);
            } else {
                firstPromptButton.setVisibility(View.GONE);
            }
        }
    }

    private void searchWord() {
        // Counted for every search, including the default query run at creation.
        FunctionUsageReporter.reportFunctionUse(UMUseFunction.CDIC_SEARCH.getLabel(), 0);
        ZcWord word = new ZcWord();
        word.mWord = queryWord;
        // Each search builds a fresh one-entry list, dropping the previous result.
        dictations = new ArrayList<>();
        dictations.add(new ZcDictation(word));
        showResult();
    }

    /**
     * Handles the prompt button and the query image. The annotation binds the query image to this
     * handler.
     */
    @Override
    @OnClick(ids = R.id.img_query)
    public void onClick(View v) {
        if (v.equals(firstPromptButton)) {
            AppDatabase.getInstance().setSyncEnabled(false);
            firstPromptButton.setVisibility(View.GONE);
        } else if (v.getId() == R.id.img_query) {
            hideKeyboard();
            queryWord = queryEdit.getText().toString().trim();
            searchWord();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A drag beyond the touch slop dismisses the prompt; returning false leaves click handling
        // intact.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();

                int distance = (int) (moveX - touchStartX);
                if (Math.abs(distance) > ViewConfiguration.get(getActivity()).getScaledTouchSlop()) {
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
    public void onResume() {
        super.onResume();

        // Nothing can be restyled or filled in without an entry.
        if (dictations == null || dictations.size() == 0) {
            return;
        }
        int textSize = AppDatabase.getInstance().getMode();
        if (this.textSize != textSize) {
            onTextSizeChanged(textSize);
        }
        // Only the single entry at index 0 exists, so it inherits the unit name when it has none.
        ZcWord word = dictations.get(0).mWordInfo;
        if (word.mUnitName == null || word.mUnitName.isEmpty()) {
            word.mUnitName = unitName;
        }
    }

    /**
     * The mode is stored even when there is no view yet, so onResume's later comparison uses it.
     */
    public void onTextSizeChanged(int nTextSize) {
        textSize = nTextSize;
        if (detailView == null) {
            return;
        }
        detailView.setTextSize(nTextSize);
        detailView.refresh();
        detailView.setTextSize(nTextSize);
        detailView.refresh();
    }

    /**
     * For example, "水" gets a hanzi view and "汉字" a word view; an empty string clears the
     * container and shows the hint.
     */
    private void showResult() {
        ZcWord word = dictations.get(0).mWordInfo;
        noDataView.setVisibility(View.GONE);
        if (word.mWord.length() == 1) {
            detailView = new DetailHanziView(activity);
        } else if (word.mWord.length() <= 1) {
            noDataView.setText("请输入要搜索的字词");
            noDataView.setVisibility(View.VISIBLE);
            container.removeAllViews();
            return;
        } else {
            detailView = new DetailCizuView(activity);
        }

        detailView.setIsShieldFavorite(shieldFavorite);
        detailView.bindData(dictations, 0, isDictation, distinguish);
        // Old content is removed first so only the new detail view is shown.
        container.removeAllViews();
        container.addView(detailView);
    }

    private void hideKeyboard() {
        // Uses the search field's window token so the keyboard opened for that field is dismissed.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(queryEdit.getWindowToken(), 0);
    }

    /**
     * Always returns false. It records the down X, and on release computes the swipe difference,
     * then stores the release X as the next origin.
     */
    private class SearchTouchListener implements View.OnTouchListener {
        private float downX = 0;
        private float upX = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ViewPager pager = (ViewPager) v;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downX == 0) {
                        downX = event.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    upX = event.getX();
                    float floatDiff = downX - upX;
                    downX = 0;
                    if (downX == 0) {
                        downX = event.getX();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

    }
}
