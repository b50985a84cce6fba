/*
 * Runs one fill-in-the-blank round: the answer's hidden characters become a row of blank slots,
 * and an 18-item option grid holds those characters mixed with distractors. The shared state is
 * answerWords, the option list the adapter shows, whose hidden flags mark options already placed.
 * The other part is answerViews, the slots, each tagged with its expected character and the
 * answerWords index of the option it shows. Tapping an option fills the selected slot, tapping a
 * slot clears it, and autoFillSlot places a correct character. checkAnswerComplete reports through
 * GameCallBack once every slot has text. loadGame must run before any slot or option interaction.
 */
package com.elnedex.superclass.games.ogxiehouyu.view;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.InvalidValueChecker;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.brinotia.base.util.view.ViewUtil;
import com.github.a.a.e;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.ogxiehouyu.helper.AnswerHelper;
import com.elnedex.superclass.games.ogxiehouyu.model.XieHouYuModel;
import com.elnedex.superclass.games.view.helper.ImgGuessWordAdapter;
import com.elnedex.superclass.games.view.helper.ImgGuessWordAdapter.WordItem2;
import com.elnedex.superclass.util.preferences.ThemeColor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 歇后语游戏界面
 */
public class XieHouYuGameView extends RelativeLayout {

    public static final String SIGN_PREFIX = "sign:";
    /**
     * Target size of the option list that buildOptionWords fills: the hidden characters first,
     * then extraWords, then FILLER_CHARS.
     */
    public static final int WORD_COUNT = 18;
    /**
     * On tablets the slots are sized from 60% of the screen width. For example, a 2000 px screen
     * gives a 1200 px container and 144 px slots.
     */
    public static final int WIDTH_PERCENT = 60;

    private static final String TAG = "XieHouYuGameView";

    /**
     * Cycled through by buildOptionWords when the hidden characters plus extraWords fall short of
     * WORD_COUNT; any character that is also a hidden character is skipped.
     */
    public static final String[] FILLER_CHARS = {"你", "我", "他", "天", "一", "第", "上", "下", "不", "心", "是", "人", "中", "山", "水", "色", "大", "有", "无", "月"};

    @BindView(viewId = R.id.tv_question)
    TextView questionView;

    //用户答案信息
    @BindView(viewId = R.id.rl_answer)
    RelativeLayout answerLayout;

    @BindView(viewId = R.id.rl_question)
    RelativeLayout questionLayout;

    //选项信息
    @BindView(viewId = R.id.gv_option)
    GridView optionGrid;

    @BindView(viewId = R.id.btn_help)
    Button helpButton;

    @BindView(viewId = R.id.btn_answer)
    Button answerButton;

    @BindView(viewId = R.id.btn_tishi)
    Button tipButton;

    @BindView(viewId = R.id.tv_ans_show)
    TextView answerShowView;

    //需要显示的答案信息
    public List<WordItem2> answerWords;

    /**
     * Set by loadGame; the source of the answer text and hide positions for the slots, the options
     * and the answer line.
     */
    public XieHouYuModel model;

    /**
     * One slot per hidden character, in hide-string order. The selected slot receives the next
     * chosen option.
     */
    private TextView[] answerViews;
    private Context context;
    /**
     * Side of each square slot, 12% of the container width with integer division. For example,
     * 1080 px gives 129 px.
     */
    private int slotWidth, slotHeight;
    private ImgGuessWordAdapter adapter;
    private GameCallBack callBack;
    /**
     * Distractor candidates passed to loadGame; buildOptionWords reads its size directly, so it
     * must be non-null by then.
     */
    public List<String> extraWords;

    /**
     * Optional: each callback call site checks for null first.
     */
    public void setGameCallBack(GameCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Each notification is sent after the view has updated itself: a slot tap after the slot is
     * cleared, an option pick after the slot is filled. onAnswerStateChanged is sent only when
     * every slot holds text.
     */
    public interface GameCallBack {
        void onSlotClicked(View view, int position);

        void onOptionSelected(WordItem2 option, View view, int position);

        void onAnswerStateChanged(boolean isCorrect);

        void onTipClicked();

        void onAnswerClicked();

        void onHelpClicked();
    }


    public XieHouYuGameView(Context context) {
        super(context);
        init(context);
    }

    public XieHouYuGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XieHouYuGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout with attachToRoot, so its views become children of this layout, then
     * binds the annotated fields and sizes the slots. The adapter is created while answerWords is
     * still null; loadGame later hands it the filled list through setWords.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_xiehouyu_game, this, true);
        ViewInjector.bindView(this, view);
        int containerWidth = ScreenUtil.getScreenWidth(context);
        if (ScreenUtil.isTablet(context)) {
            containerWidth = (containerWidth * WIDTH_PERCENT) / 100;
            //平板上调整问题框的布局比例
            PercentRelativeLayout.LayoutParams layoutParams = (PercentRelativeLayout.LayoutParams) questionLayout.getLayoutParams();
            // Changing the percent info object does not trigger a relayout by itself, hence the
            // requestLayout call after it.
            layoutParams.getPercentLayoutInfo().widthPercent = 0.462F;
            questionLayout.requestLayout();
        }
        slotWidth = slotHeight = (containerWidth * 12) / 100;
        adapter = new ImgGuessWordAdapter(context, answerWords);
        optionGrid.setAdapter(adapter);
        optionGrid.setOnItemClickListener((parent,view1,position,id)->onOptionItemClick(parent,view1,position,id));
    }

    /**
     * The position indexes answerWords because the adapter was given that same list. The slot is
     * filled before the callback, so the callback sees the updated slot and options.
     */
    private void onOptionItemClick(AdapterView parent, View view, int position, long id) {
        WordItem2 word = answerWords.get(position);
        // 填入当前选中的槽位
        fillSlot(word, position, view);
        if (callBack != null) {
            callBack.onOptionSelected(word, view, position);
        }
    }

    /**
     * Selects the first slot that is empty and not already selected, and deselects all others. If
     * none is found before the last slot, the last slot is selected even if it is filled. For
     * example, with three slots where slots 0 and 1 are filled, slot 2 ends up selected.
     */
    private void selectFirstEmptySlot() {
        if (answerViews != null && answerViews.length > 0) {
            boolean flag = false;
            for (int i = 0; i < answerViews.length; i++) {
                String answer = answerViews[i].getText().toString();
                if (i == (answerViews.length - 1) && !flag) {
                    answerViews[i].setSelected(true);
                } else if (TextUtils.isEmpty(answer) && !answerViews[i].isSelected() && !flag) {
                    answerViews[i].setSelected(true);
                    flag = true;
                } else {
                    answerViews[i].setSelected(false);
                }
            }
        }
    }

    public Button getBtnAnswer() {
        return answerButton;
    }

    /**
     * Options are built before slots, and both come from the hidden characters. Slot 0 is selected
     * only after fillAnswerSlots has created the slots. The question line gets a dash suffix, and
     * the answer line shows blanks for the hidden positions.
     */
    public void loadGame(XieHouYuModel model, List<String> extraWords) {
        this.model = model;
        this.extraWords = extraWords;
        buildOptionWords();
        fillAnswerSlots();
        setSelectedUserAnswer(0);
        adapter.setWords(answerWords);
        postShowAnswerAnimation();
        questionView.setText("");
        questionView.setText((this.model.getQuestion() + "——"));
        answerShowView.setText(getAnsShowText());
    }

    /**
     * Appends "__ " for each hidden position and the character itself otherwise. For example,
     * pieces [A,B,C,D] with hide "2,4" give "A__ C__ ".
     */
    public String getAnsShowText() {
        List<String> answerList = InvalidValueChecker.toCharList(model.getAnswer());
        List<String> hideIndexes = AnswerHelper.getHiddenIndexes(model);
        List<String> hiddenWords = new ArrayList<>();
        String result = "";
        for (int i = 0; i < answerList.size(); i++) {
            if (hideIndexes.contains(i + 1 + "")) {
                hiddenWords.add(answerList.get(i));
                result += "__ ";
            } else {
                result += answerList.get(i);
            }
        }
        return result;
    }


    /**
     * Posted so it runs after the grid has laid out its children; before that, getChildAt returns
     * nothing to act on.
     */
    private void postShowAnswerAnimation() {
        optionGrid.post(() -> XieHouYuGameView.this.playShowAnswerAnimation());
    }

    private void playShowAnswerAnimation() {
        if (answerViews != null && answerViews.length > 0) {
            for (TextView view : answerViews) {
                if (view != null) {
                    e.a(new View[]{view}).a(1000L).C().g();
                }
            }
        }
        // Grid children cover only the visible rows, so each position is converted to a child
        // index by subtracting the first visible position. A missing child is logged and skipped.
        for (int j = optionGrid.getFirstVisiblePosition(); j <= optionGrid.getLastVisiblePosition(); j++) {
            View view = optionGrid.getChildAt(j - optionGrid.getFirstVisiblePosition());
            if (view == null) {
                LogUtil.error("showAnserAnimation view is null");
                continue;
            }
            e.a(new View[]{view}).a(1000L).C().g();
        }

    }

    /**
     * Old slots are removed first so that a reload does not stack rows. Each container gets the id
     * 100000+i, so the next slot can be placed RIGHT_OF it, forming one left-to-right row.
     */
    private void fillAnswerSlots() {
        answerLayout.removeAllViews();
        if (model == null || TextUtils.isEmpty(model.getAnswer())) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        final List<String> words = AnswerHelper.getHiddenWords(model);
        int size = words.size();
        answerViews = new TextView[size];
        for (int i = 0; i < size; i++) {
            // A final copy is needed because the anonymous listener below captures it.
            final int index = i;
            View view = inflater.inflate(R.layout.plitem_imgguess_useranswer, null);
            final TextView answerView = (TextView) view.findViewById(R.id.tv_word);
            answerView.setClickable(true);
            view.setId(100000 + i);
            answerView.setId(100000 - i);
            answerView.setTextColor(ThemeColor.getThemeColor());
            RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(slotWidth,
                    slotHeight);
            if (i > 0) {
                lps.addRule(RelativeLayout.RIGHT_OF, 100000 + index - 1);
                // Every slot except the first is spaced from its left neighbour by the d15
                // dimension.
                lps.leftMargin = (int) getResources().getDimension(R.dimen.d15);
            }
            view.setLayoutParams(lps);

            ViewUtil.applyTextStyle(answerView);

            answerViews[i] = answerView;

            //设置正确答案到tag
            String word = words.get(i);
            // The expected character is read later by autoFillSlot and isAnswerCorrect.
            answerView.setTag(R.id.id_guessgame_righttext1, word);

            answerView.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The slot is cleared before the callback, so the callback sees it
                            // empty and selected.
                            clearSlot(index);
                            if (callBack != null) {
                                callBack.onSlotClicked(view, index);
                            }
                        }
                    });
            answerLayout.addView(view);
        }

    }

    /**
     * Selects the tapped slot even when it is empty, so the next chosen option goes there. If the
     * slot held text, the option recorded in its wordspos tag becomes visible in the grid again.
     * The tag itself stays on the slot; the other methods check for text before reading it.
     */
    private void clearSlot(int index) {
        final TextView answerView = answerViews[index];
        String preValue = answerView.getText().toString();
        //选中该槽位
        setSelectedUserAnswer(index);

        if (!TextUtils.isEmpty(preValue)) {
            answerView.setText("");

            //取消原来槽位所使用选项的隐藏状态
            int wordPos = (Integer) answerView.getTag(R.id.id_guessgame_wordspos);
            WordItem2 preOption = answerWords.get(wordPos);
            preOption.hidden = false;
            adapter.setWords(answerWords);
        }
    }

    /**
     * Targets the selected slot, which falls back to slot 0 if none is selected. For example, if
     * slot 0 shows option 5 and option 2 is picked, option 5 reappears, option 2 is hidden, and
     * slot 0's wordspos becomes 2.
     */
    private void fillSlot(WordItem2 word, int pos, View view) {
        TextView answerView = getSelectedUserAnswer();
        //还原已经选择的选项
        String preValue = answerView.getText().toString();
        if (!TextUtils.isEmpty(preValue)) {
            if (answerView.getTag(R.id.id_guessgame_wordspos) != null) {
                int preOptionPos = (Integer) answerView.getTag(R.id.id_guessgame_wordspos);
                WordItem2 preOption = answerWords.get(preOptionPos);
                preOption.hidden = false;
            }
        }

        //传入值并添加tag和更新选项
        answerView.setText(word.text);
        answerView.setTag(R.id.id_guessgame_wordspos, pos);

        //继续选择下一个选项
        selectFirstEmptySlot();
        //选中已经选择的选项
        WordItem2 option = answerWords.get(pos);
        option.hidden = true;
        adapter.setWords(answerWords);

        // Completion is checked last, after the options and the selection are in their final
        // state.
        checkAnswerComplete();
    }


    /**
     * Fills one slot with its expected character: the selected slot, unless it is already correct,
     * otherwise the first slot that is not correct. Returns the option used, or null if no
     * unplaced option or misplaced character supplies it.
     */
    public WordItem2 autoFillSlot() {
        WordItem2 option = null;
        String preWord = null;

        TextView answerView = getSelectedUserAnswer(); //槽位
        if (answerView != null) {
            preWord = answerView.getText().toString();
            String word = (String) answerView.getTag(R.id.id_guessgame_righttext1);
            // The if has no braces, so it guards only the next line, which makes the search loop
            // below pick the slot instead.
            if (!TextUtils.isEmpty(preWord) && preWord.equals(word))
                answerView = null;
        }
        // Set only when the search loop chose the slot; that slot is then kept selected instead of
        // moving to the next empty one.
        int pickAnsViewPosition = -1;
        if (answerView == null) {
            //查找第一个未正确填写的槽位
            for (int i = 0; i < answerViews.length; i++) {
                TextView ansView = answerViews[i];
                String preWord2 = ansView.getText().toString();
                String word = (String) ansView.getTag(R.id.id_guessgame_righttext1);

                if (!TextUtils.isEmpty(preWord2) && preWord2.equals(word))
                    continue;
                answerView = ansView;
                pickAnsViewPosition = i;
                break;
            }
        }

        if (answerView != null) {
            String word = (String) answerView.getTag(R.id.id_guessgame_righttext1);

            // The option currently shown in the target slot is released before the slot is
            // overwritten.
            if (answerView.getTag(R.id.id_guessgame_wordspos) != null && !TextUtils.isEmpty(answerView.getText())) {
                int wordPos = (Integer) answerView.getTag(R.id.id_guessgame_wordspos);
                WordItem2 preWordItem = answerWords.get(wordPos);
                preWordItem.hidden = false;
            }
            answerView.setText("");
            //优化,按照正确的顺序选择下一个字
            for (int i = 0; i < answerWords.size(); i++) {
                WordItem2 item = answerWords.get(i);
                if (!item.hidden) {
                    if (item.text.equals(word)) {
                        answerView.setText(word);
                        answerWords.get(i).hidden = true;
                        answerView.setTag(R.id.id_guessgame_wordspos, i);
                        option = item;
                        break;
                    }
                }
            }

            // Otherwise the character is taken from a slot that shows it but expects something
            // else. For example, if slot 0 expects B and slot 2 shows B but expects C, slot 2 is
            // emptied and slot 0 reuses slot 2's option index, which stays hidden.
            if (option == null) {
                //尝试是否有对应的正确字在错误位置,有则交换
                for (int i = 0; i < answerViews.length; i++) {
                    TextView ansView = answerViews[i];
                    String preWord2 = ansView.getText().toString();
                    if (!TextUtils.isEmpty(preWord2) && preWord2.equals(word)) {
                        //不在正确位置
                        if (!preWord2.equals(ansView.getTag(R.id.id_guessgame_righttext1))) {
                            if (!TextUtils.isEmpty(preWord2)) {
                                //将该槽位置空
                                ansView.setText("");
                                int wordPos = (Integer) ansView.getTag(R.id.id_guessgame_wordspos);
                                //选中一个可以被替换的槽位
                                answerView.setText(word);
                                answerWords.get(wordPos).hidden = true;
                                answerView.setTag(R.id.id_guessgame_wordspos, wordPos);
                                option = answerWords.get(wordPos);
                                break;
                            }
                        }
                    }
                }
            }
        }
        //更新槽位信息
        if (pickAnsViewPosition >= 0) {
            setSelectedUserAnswer(pickAnsViewPosition);
        } else {
            selectFirstEmptySlot();
        }

        adapter.setWords(answerWords);
        checkAnswerComplete();
        return option;
    }

    /**
     * Correctness is computed on every call, but the callback fires only when no slot is empty.
     */
    private void checkAnswerComplete() {
        boolean isComplete = true;
        boolean answerIsCorrect = false;
        for (TextView answerView : answerViews) {
            String word = answerView.getText().toString();
            if (TextUtils.isEmpty(word)) {
                isComplete = false;
            }
        }
        answerIsCorrect = isAnswerCorrect();

        if (callBack != null && isComplete) {
            callBack.onAnswerStateChanged(answerIsCorrect);
        }

    }

    /**
     * True only if there is at least one slot and each slot's trimmed text equals its own expected
     * character, so the order of the characters matters.
     */
    public boolean isAnswerCorrect() {
        boolean comfirmCorrect = false;
        if (answerViews != null && answerViews.length > 0) {
            for (TextView textView : answerViews) {
                String word = (String) textView.getTag(R.id.id_guessgame_righttext1);
                String preValue = textView.getText().toString();
                if (TextUtils.isEmpty(preValue) || !word.equals(preValue.trim())) {
                    return comfirmCorrect;
                }
            }
            comfirmCorrect = true;
        }
        return comfirmCorrect;
    }

    /**
     * Falls back to selecting and returning slot 0, which requires at least one slot to exist.
     */
    public TextView getSelectedUserAnswer() {
        if (answerViews != null && answerViews.length > 0) {
            for (int i = 0; i < answerViews.length; i++) {
                if (answerViews[i].isSelected()) {
                    return answerViews[i];
                }
            }
        }
        setSelectedUserAnswer(0);

        return answerViews[0];
    }

    /**
     * Exactly one slot ends up selected for an in-range position; an out-of-range position
     * deselects all of them.
     */
    public void setSelectedUserAnswer(int posotion) {
        if (answerViews != null && answerViews.length > 0) {
            for (int i = 0; i < answerViews.length; i++) {
                if (i == posotion) {
                    answerViews[i].setSelected(true);
                } else {
                    answerViews[i].setSelected(false);
                }
            }
        }
    }

    /**
     * Clears and refills the same list. For example, 3 hidden characters plus 10 usable extraWords
     * give 13 options, then 5 filler characters give 18, and the list is shuffled. Repeated hidden
     * characters each get their own option, since each slot needs one.
     */
    public List<WordItem2> buildOptionWords() {
        if (answerWords == null) answerWords = new ArrayList<>();
        answerWords.clear();
        if (model == null) return answerWords;

        List<String> answerList = AnswerHelper.getHiddenWords(model);
        for (String s : answerList) {
            if (!TextUtils.isEmpty(s)) {
                // WordItem2 is an inner class of the adapter, so it needs the adapter instance
                // that init created.
                answerWords.add(adapter.new WordItem2(s, false));
            }
        }
        LogUtil.debug(TAG + " updateAnswerWords1 " + answerWords.size() + " answerWords " + answerWords);
        // 按照可选文字数量填充可选文字
        int size = extraWords.size();
        // Stops at WORD_COUNT or at the end of extraWords; only characters among the hidden ones
        // are excluded.
        for (int i = 0; answerWords.size() < WORD_COUNT && i < size; i++){
            String word = extraWords.get(i);
            if (answerList == null || !answerList.contains(word))
                answerWords.add(adapter.new WordItem2(word, false));
        }
        // 如果文字仍然不够, 循环填入备用汉字
        int charsIndex = 0;
        while (answerWords.size() < WORD_COUNT){
            // Wraps back to the first filler character when the index passes the end of the array.
            if (charsIndex >= FILLER_CHARS.length)
                charsIndex = 0;
            String word = FILLER_CHARS[charsIndex];
            if (answerList == null || !answerList.contains(word))
                answerWords.add(adapter.new WordItem2(FILLER_CHARS[charsIndex], false));
            charsIndex++;
        }
        LogUtil.debug(TAG + " updateAnswerWords " + answerWords.size() + " answerWords " + answerWords);
        // Shuffled so the hidden characters, which were added first, are not grouped at the start
        // of the grid.
        Collections.shuffle(answerWords);

        return answerWords;
    }

    @OnClick(ids = {2131296389, 2131296355, 2131296420})
    public void onButtonClick(View view) {
        // Each button only forwards to its callback method; the view's own state is not changed
        // here.
        switch (view.getId()) {
            case R.id.btn_tishi:
                if (callBack != null) callBack.onTipClicked();
                break;
            case R.id.btn_answer:
                if (callBack != null) callBack.onAnswerClicked();
                break;
            case R.id.btn_help:
                if (callBack != null) callBack.onHelpClicked();
                break;
        }


    }
}
