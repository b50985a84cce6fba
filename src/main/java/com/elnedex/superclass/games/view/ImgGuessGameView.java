/*
 * Runs a guess-the-answer puzzle: a question shown as text or as a loaded image, a row of answer
 * cells, and a grid of at least WORD_COUNT shuffled option words. bindQuestion must be called with
 * a non-null decoy list before any interaction; it rebuilds the shared optionWords2 list in place
 * and recreates the answer cells. Tapping an option writes it into the selected cell and hides it
 * in the grid. Tapping a cell clears it and shows its option again, and each cell's tags link it
 * to its accepted words and to the option index it holds. Once a fill leaves every cell filled,
 * GameCallback hears whether the row matches either accepted answer.
 */
package com.elnedex.superclass.games.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.percent.PercentLayoutHelper;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.InvalidValueChecker;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.view.ViewUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.brinotia.base.util.image.DisplayOptions;
import com.brinotia.base.util.net.NetworkUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.view.helper.ImgGuessModel;
import com.elnedex.superclass.games.view.helper.ImgGuessWordAdapter;
import com.elnedex.superclass.games.view.helper.ImgGuessWordAdapter.WordItem2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImgGuessGameView extends RelativeLayout {
    private static final String TAG = "ImgGuessGameView";

    @BindView(viewId = R.id.iv_question)
    ImageView questionImage;

    @BindView(viewId = R.id.tv_question)
    TextView questionText;

    @BindView(viewId = R.id.rl_answer)
    RelativeLayout answerLayout;

    @BindView(viewId = R.id.rl_question)
    RelativeLayout questionLayout;


    @BindView(viewId = R.id.gv_option)
    GridView optionGrid;

    @BindView(viewId = R.id.tv_game_type)
    TextView gameTypeText;

    @BindView(viewId = R.id.rl_help)
    RelativeLayout helpLayout;


    @BindView(viewId = R.id.rl_showanswer)
    RelativeLayout showAnswerLayout;

    @BindView(viewId = R.id.rl_free)
    RelativeLayout freeLayout;

    /**
     * Minimum number of options. buildOptionWords pads the list up to this size but never trims a
     * longer list.
     */
    public static final int WORD_COUNT = 18;
    /**
     * Set by bindQuestion. It must be non-null, because buildOptionWords reads its size.
     */
    public List<String> decoyWords;
    public ImgGuessModel question;

    /**
     * One text view per answer word, left to right. Each carries tags for its accepted words and,
     * once filled, the optionWords2 index of the option it shows.
     */
    private TextView[] answerViews;

    private ImgGuessWordAdapter optionAdapter;
    private Context context;
    private int answerWidth;
    private int answerHeight;
    private GameCallback callback;
    /**
     * Rebuilt in place for each question. An item's hidden flag marks that it currently sits in an
     * answer cell.
     */
    public List<WordItem2> optionWords2;

    /**
     * Fallback options, used cyclically once the decoys run out.
     */
    public static final String[] FILLER_CHARS = new String[]{"的", "一", "是", "了", "我", "不", "子", "人", "爱", "来", "到", "地",
            "中", "说", "生", "们", "国", "火", "和", "要"};

    public void setGameCallBack(GameCallback callback) {
        this.callback = callback;
    }

    public ImgGuessGameView(Context context) {
        super(context);
        init(context);
    }


    public ImgGuessGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImgGuessGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ogview_imgguess_game, this, true);
        ViewInjector.bindView(this, view);
        // Answer cells are square at 11% of this width. A 1080 px phone gives 118 px cells, while
        // a 1600 px tablet uses 1120 px and gets 123 px cells.
        int viewWidth = ScreenUtil.getScreenWidth(context);
        if (ScreenUtil.isTablet(context)) {
            viewWidth = viewWidth * 70 / 100;

        }

        // On tablets the question area narrows to 54% of the parent width.
        if (ScreenUtil.isTablet(context)) {
            PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) questionLayout.getLayoutParams();
            PercentLayoutHelper.PercentLayoutInfo info = params.getPercentLayoutInfo();
            info.widthPercent = 0.54f;
            questionLayout.requestLayout();
        }

        int answerItemWidth = viewWidth * 11 / 100;
        this.answerWidth = answerItemWidth;
        this.answerHeight = answerItemWidth;

        // optionWords2 is still null here; bindQuestion later passes the list through setWords.
        optionAdapter = new ImgGuessWordAdapter(context, optionWords2);
        optionGrid.setAdapter(optionAdapter);

        optionGrid.setOnItemClickListener((parent, view1, position, id) -> onOptionClicked(parent, view1, position, id));
        helpLayout.setVisibility(GONE);

    }

    /**
     * position indexes optionWords2 directly, since the adapter shows that list in order. The cell
     * is filled before the callback runs.
     */
    private void onOptionClicked(AdapterView parent, View view1, int position, long id) {
        WordItem2 wordItem = optionWords2.get(position);
        fillAnswer(wordItem, position, view1);
        if (callback != null) {
            callback.onOptionSelected(wordItem, view1, position);
        }

    }


    /**
     * 选择第一个没填的字
     */
    private void selectFirstEmptyAnswer() {
        if (answerViews == null || answerViews.length <= 0) {
            return;

        }

        // Selects the first empty cell that is not already selected, or else the last cell even if
        // it is filled. Skipping the selected cell matters in fillAnswer, which calls this before
        // writing into that still-empty cell. With cells "A", selected-empty, empty, the selection
        // moves to the third cell.
        boolean hasSetTrue = false;

        for (int i = 0; i < answerViews.length; i++) {
            String text = answerViews[i].getText().toString();
            if (i == answerViews.length - 1 && !hasSetTrue) {
                answerViews[i].setSelected(true);
                hasSetTrue = true;

            } else if (TextUtils.isEmpty(text) && !answerViews[i].isSelected() && !hasSetTrue) {
                answerViews[i].setSelected(true);
                hasSetTrue = true;
            } else {
                answerViews[i].setSelected(false);

            }

        }

    }


    public RelativeLayout getRlFree() {
        return freeLayout;
    }

    public ImageView getIvQuestion() {
        return questionImage;
    }

    /**
     * Order matters: options and cells are rebuilt before cell 0 is selected and the list is
     * handed to the adapter. The old image and text are cleared before the new question shows, and
     * text wins when both text and image are set.
     */
    public void bindQuestion(ImgGuessModel question, List<String> chars) {
        this.question = question;
        this.decoyWords = chars;

        buildOptionWords();
        buildAnswerViews();

        setSelectedUserAnswer(0);
        optionAdapter.setWords(optionWords2);
        scheduleAnimation();
        questionImage.setImageBitmap(null);
        questionText.setText("");

        if (!TextUtils.isEmpty(question.stringQuestion)) {
            questionText.setVisibility(VISIBLE);
            questionImage.setVisibility(GONE);

            questionText.setText(this.question.stringQuestion);
        } else if (!TextUtils.isEmpty(this.question.imageQuestion)) {
            questionText.setVisibility(GONE);
            questionImage.setVisibility(VISIBLE);

            // Only failure is handled. It shows a toast whose wording depends on whether the
            // device has a network connection.
            ImageLoader.getInstance().displayImage(question.imageQuestion, questionImage, DisplayOptions.createOptions(false, false), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (!NetworkUtil.isConnected(context)) {
                        ToastUtil.showToast(context, "图片加载失败，您的网络未连接，请连接网络");
                    } else {
                        ToastUtil.showToast(context, "图片加载失败，请检查您的网络环境。");
                    }

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });


        }

    }

    /**
     * 显示答案动画
     */
    private void scheduleAnimation() {
        // Posting waits until the grid has laid out the new items, so visible children exist to
        // animate.
        optionGrid.post(() -> playAnswerAnimation());

    }

    /**
     * 播放答案动画
     */
    private void playAnswerAnimation() {
        // Grid position i maps to child i minus the first visible position.
        for (int i = optionGrid.getFirstVisiblePosition(); i <= optionGrid.getLastVisiblePosition(); i++) {
            View itemTextView = optionGrid.getChildAt(i - optionGrid.getFirstVisiblePosition());
            if (itemTextView == null) {
                LogUtil.error("showAnserAnimation view is null");
                continue;
            }
            if (itemTextView.getAnimation() != null) {
                LogUtil.debug(" itemTextView has anim");
                itemTextView.startAnimation(itemTextView.getAnimation());

            } else {
                LogUtil.debug(" itemTextView new  anim");
                TranslateAnimation animation = null;
                // Odd items start offset by the negated left and top of the item plus this view,
                // so they fly in from the parent's top-left. Even items start offset by this
                // view's right and bottom. The delay grows 50 ms per position, so item 6 starts
                // after 300 ms.
                if (i % 2 != 0) {
                    animation = new TranslateAnimation(-itemTextView.getLeft() - getLeft(), 0f, -itemTextView.getTop() - getTop(), 0f);
                } else {
                    animation = new TranslateAnimation(getRight(), 0f, getBottom(), 0f);
                }

                animation.setDuration(1000);
                animation.setStartOffset(i * 50);
                animation.setFillAfter(false);
                itemTextView.startAnimation(animation);
            }

        }

    }


    /**
     * Builds one cell per word of answer 1 and stores both accepted words on it as tags. If answer
     * 1 is empty, the layout is left with no cells.
     */
    private void buildAnswerViews() {
        answerLayout.removeAllViews();
        if (question == null || TextUtils.isEmpty(question.getAnswer1())) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> rightWords1 = InvalidValueChecker.splitWords(question.getAnswer1());
        List<String> rightWords2 = InvalidValueChecker.splitWords(question.getAnswer2());

        answerViews = new TextView[rightWords1.size()];
        for (int i = 0; i < rightWords1.size(); i++) {
            View view = inflater.inflate(R.layout.ogitem_imgguess_useranswer, null);
            TextView tv_word = view.findViewById(R.id.tv_word);
            tv_word.setClickable(true);
            // Containers get ids 100000 + i so that each can be placed RIGHT_OF the previous one.
            // This forms a single row, with a d5 gap before every cell after the first.
            view.setId(100000 + i);
            tv_word.setId(100000 - i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(answerWidth, answerHeight);
            if (i > 0) {
                params.addRule(RelativeLayout.RIGHT_OF, 100000 + i - 1);
                int margin = (int) getResources().getDimension(R.dimen.d5);
                params.leftMargin = margin;
            }
            view.setLayoutParams(params);
            ViewUtil.initTextView(tv_word);
            answerViews[i] = tv_word;
            tv_word.setTag(R.id.id_guessgame_righttext1, rightWords1.get(i));

            // Answer 2 may be shorter. Cells beyond its length get no second tag, and
            // isAnswerCorrect then rejects answer 2 for them.
            if (rightWords2 != null && rightWords2.size() > i) {
                tv_word.setTag(R.id.id_guessgame_righttext2, rightWords2.get(i));
            }

            int position = i;

            answerViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearAnswer(position);
                    if (callback != null) {
                        callback.onAnswerClick(v, position);
                    }
                }
            });
            answerLayout.addView(view);
        }


    }

    /**
     * Selects the tapped cell even when it is empty, so the next option fills it. When the cell
     * held a word, the option at its stored index becomes visible again.
     */
    private void clearAnswer(int position) {
        TextView tv_word = answerViews[position];
        String word = tv_word.getText().toString();
        setSelectedUserAnswer(position);
        if (!TextUtils.isEmpty(word)) {
            tv_word.setText("");
            int wordPosition = (int) tv_word.getTag(R.id.id_guessgame_wordspos);
            optionWords2.get(wordPosition).hidden = false;
            optionAdapter.setWords(optionWords2);

        }

    }

    /**
     * Replaces whatever the selected cell held. The old option is unhidden, and selection moves on
     * to the next empty cell. Then the new word and its option index are written and that option
     * is hidden. The adapter is refreshed before completion is checked.
     */
    private void fillAnswer(ImgGuessWordAdapter.WordItem2 wordItem2, int position, View view1) {
        TextView tv_choosed = getSelectedUserAnswer();

        /** 释放该位置原来填的字*/
        if (!TextUtils.isEmpty(tv_choosed.getText().toString()) && tv_choosed.getTag(R.id.id_guessgame_wordspos) != null) {
            int wordPosition = (int) tv_choosed.getTag(R.id.id_guessgame_wordspos);
            optionWords2.get(wordPosition).hidden = false;
        }

        selectFirstEmptyAnswer();
        tv_choosed.setText(wordItem2.text);
        tv_choosed.setTag(R.id.id_guessgame_wordspos, position);
        optionWords2.get(position).hidden = true;

        optionAdapter.setWords(optionWords2);
        checkCompletion();
    }


    /**
     * 自动填一个字
     */
    public WordItem2 autoFillAnswer() {
        // The target is the selected cell unless that cell already holds its correct word. In that
        // case the first cell that is empty or wrong is used, and it is selected afterwards.
        TextView tv_wordviews_choosed = getSelectedUserAnswer();
        if (tv_wordviews_choosed != null) {
            String word = tv_wordviews_choosed.getText().toString();
            String rightWord = (String) tv_wordviews_choosed.getTag(R.id.id_guessgame_righttext1);
            if (!TextUtils.isEmpty(word) && word.equals(rightWord)) {
                tv_wordviews_choosed = null;
            }

        }

        int needSelectPos = -1;

        /** 没填对的字*/
        if (tv_wordviews_choosed == null) {
            for (int i = 0; i < answerViews.length; i++) {
                TextView wordViews = answerViews[i];
                String word = wordViews.getText().toString();
                String rightWord = (String) wordViews.getTag(R.id.id_guessgame_righttext1);
                if (!TextUtils.isEmpty(word) && word.equals(rightWord)) {
                    continue;
                }
                tv_wordviews_choosed = wordViews;
                needSelectPos = i;
                break;
            }


        }

        // Returns the option placed, or null when no cell is empty or wrong, or when the right
        // word is found neither among free options nor in a wrong cell.
        WordItem2 answredItem = null;
        if (tv_wordviews_choosed != null) {
            String rightWord = (String) tv_wordviews_choosed.getTag(R.id.id_guessgame_righttext1);
            // The cell's current option is released first, so the search below can reuse it if it
            // is the right word.
            if (!TextUtils.isEmpty(tv_wordviews_choosed.getText().toString()) && tv_wordviews_choosed.getTag(R.id.id_guessgame_wordspos) != null) {
                int wordPosition = (int) tv_wordviews_choosed.getTag(R.id.id_guessgame_wordspos);
                optionWords2.get(wordPosition).hidden = false;
            }

            tv_wordviews_choosed.setText("");
            for (int i = 0; i < optionWords2.size(); i++) {
                WordItem2 realOptionItem = optionWords2.get(i);
                if (!realOptionItem.hidden &&
                        realOptionItem.text.equals(rightWord)) {
                    tv_wordviews_choosed.setText(rightWord);
                    optionWords2.get(i).hidden = true;
                    tv_wordviews_choosed.setTag(R.id.id_guessgame_wordspos, i);
                    answredItem = realOptionItem;
                    break;
                }

            }

            /** 从其他已填的找*/
            if (answredItem == null) {
                // No free option matches, so the word is taken from another cell where it is
                // wrong. With answer AB and cells "B", "A", filling cell 0 finds no free A, so it
                // moves the A out of cell 1 and leaves that cell empty.
                for (int i = 0; i < answerViews.length; i++) {
                    TextView wordViews = answerViews[i];
                    String word = wordViews.getText().toString();
                    if (!TextUtils.isEmpty(word) && word.equals(rightWord)) {
                        String rightWord2 = (String) wordViews.getTag(R.id.id_guessgame_righttext1);
                        if (!word.equals(rightWord2)) {
                            wordViews.setText("");
                            int wordPosition = (int) wordViews.getTag(R.id.id_guessgame_wordspos);
                            tv_wordviews_choosed.setText(rightWord);
                            optionWords2.get(wordPosition).hidden = true;
                            tv_wordviews_choosed.setTag(R.id.id_guessgame_wordspos, wordPosition);
                            answredItem = optionWords2.get(wordPosition);
                            break;
                        }

                    }

                }

            }


        }
        // needSelectPos is set only when the scan above picked the cell, and that cell is then
        // selected. Otherwise selection moves to the next empty cell.
        if (needSelectPos >= 0) {
            setSelectedUserAnswer(needSelectPos);
        } else {
            selectFirstEmptyAnswer();
        }


        optionAdapter.setWords(optionWords2);
        checkCompletion();


        return answredItem;

    }

    /**
     * Notifies only once every cell has text, passing whether the row is correct; a partly filled
     * row stays silent.
     */
    private void checkCompletion() {
        boolean allFullFilled = true;
        for (TextView view : answerViews) {
            String word = view.getText().toString();

            if (TextUtils.isEmpty(word)) {
                allFullFilled = false;
                continue;
            }
        }

        boolean isAnswerCorrect = isAnswerCorrect();

        if (callback != null && allFullFilled) {
            callback.onCompletionChanged(isAnswerCorrect);
        }


    }

    /**
     * Passes if every trimmed cell text matches answer 1, or else if every cell matches answer 2.
     * With answers AB and CD, the row "C", "D" fails the first pass and passes the second, while
     * "A", "D" fails both. With no cells the result is false.
     */
    public boolean isAnswerCorrect() {
        boolean isCorrectAnswer = false;

        if (answerViews == null || answerViews.length <= 0) {
            return false;
        }

        isCorrectAnswer = true;

        for (TextView tv_wordViews : answerViews) {
            String answerWord1 = (String) tv_wordViews.getTag(R.id.id_guessgame_righttext1);
            String userWord = tv_wordViews.getText().toString();

            if (TextUtils.isEmpty(userWord) || !answerWord1.equals(userWord.trim())) {
                isCorrectAnswer = false;
                break;
            }

        }

        if (isCorrectAnswer) {
            return true;

        }

        if (!TextUtils.isEmpty(question.getAnswer2())) {
            isCorrectAnswer = true;
            for (TextView tv_wordViews : answerViews) {
                String answerWord2 = (String) tv_wordViews.getTag(R.id.id_guessgame_righttext2);
                String userWord = tv_wordViews.getText().toString();
                if (TextUtils.isEmpty(userWord) || answerWord2 == null || !answerWord2.equals(userWord.trim())) {
                    isCorrectAnswer = false;
                    break;
                }
            }

            if (isCorrectAnswer) {
                return true;
            }

        }

        return isCorrectAnswer;

    }


    /**
     * Falls back to selecting cell 0. It needs at least one cell, since answerViews[0] is read.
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
     * Keeps at most one cell selected; a position outside the range clears every selection.
     */
    public void setSelectedUserAnswer(int position) {
        if (answerViews == null || answerViews.length <= 0) {
            return;

        }

        for (int i = 0; i < answerViews.length; i++) {
            if (i == position) {
                answerViews[i].setSelected(true);
            } else {
                answerViews[i].setSelected(false);

            }

        }

    }


    /**
     * Builds the options in this order: every answer 1 word, then answer 2 words not in answer 1,
     * then decoys not in answer 1, then cycling filler not in answer 1. Decoys and filler are
     * added only until there are 18 items, and the list is then shuffled. For example, answer 1
     * ABCD and answer 2 ABEF give 6 items, leaving room for up to 12 decoys. Repeated answer 1
     * words each keep their own option. Items are created through optionAdapter, so init must have
     * run.
     */
    public List<WordItem2> buildOptionWords() {
        if (optionWords2 == null) {
            optionWords2 = new ArrayList<>();
        }
        // Cleared in place, so the same list object is kept across questions.
        optionWords2.clear();
        if (question == null) {
            return optionWords2;
        }

        List<String> answerWong1 = null;

        if (!TextUtils.isEmpty(question.getAnswer1())) {
            answerWong1 = InvalidValueChecker.splitWords(question.getAnswer1());

            for (String word : answerWong1) {
                if (!TextUtils.isEmpty(word)) {
                    optionWords2.add(optionAdapter.new WordItem2(word, false));

                }
            }

            LogUtil.debug(TAG + " updateAnswerWords1 " + optionWords2.size() + " answerWords " + optionWords2);

            if (!TextUtils.isEmpty(question.getAnswer2())) {
                List<String> answerWrong2 = InvalidValueChecker.splitWords(question.getAnswer2());

                for (String word : answerWrong2) {
                    if (!TextUtils.isEmpty(word) && !answerWong1.contains(word)) {
                        optionWords2.add(optionAdapter.new WordItem2(word, false));

                    }
                }
                LogUtil.debug(TAG + " updateAnswerWords2 " + optionWords2.size() + " answerWords " + optionWords2);
            }
        }

        int decoyS = decoyWords.size();
        int position = 0;

        // When answer 1 is empty, answerWong1 stays null and every decoy is accepted.
        for (int i = 0; optionWords2.size() < WORD_COUNT && i < decoyS; i++) {
            String decoy = decoyWords.get(i);
            if (answerWong1 == null || !answerWong1.contains(decoy)) {
                optionWords2.add(optionAdapter.new WordItem2(decoy, false));
            }
        }

        while (optionWords2.size() < WORD_COUNT) {
            if (position >= FILLER_CHARS.length) {
                position = 0;
            }
            String filler = FILLER_CHARS[position];
            if (answerWong1 == null || !answerWong1.contains(filler)) {
                optionWords2.add(optionAdapter.new WordItem2(FILLER_CHARS[position], false));
            }
            position++;

        }

        LogUtil.debug(TAG + " updateAnswerWords " + optionWords2.size() + " answerWords " + optionWords2);

        Collections.shuffle(optionWords2);
        return optionWords2;
    }

    /**
     * Routes the three buttons to the callback; taps are ignored when no callback is set.
     */
    @OnClick(ids = {R.id.rl_help, R.id.rl_showanswer, R.id.rl_free})
    public void onClick2(View view) {
        switch (view.getId()) {
            case R.id.rl_help:
                if (callback != null) {
                    callback.onHelp();
                }

                break;
            case R.id.rl_showanswer:
                if (callback != null) {
                    callback.onShowAnswer();
                }
                break;
            case R.id.rl_free:
                if (callback != null) {
                    callback.onFreeClick();
                }
                break;

        }

    }

    /**
     * onOptionSelected runs after the cell is filled, and onAnswerClick runs after the tapped cell
     * is cleared. onCompletionChanged runs when a fill or auto fill leaves every cell filled.
     */
    public interface GameCallback {

        void onOptionSelected(WordItem2 wordItem2, View view1, int position);

        void onCompletionChanged(boolean isAnswerCorrect);

        void onAnswerClick(View view1, int position);

        void onHelp();

        void onShowAnswer();

        void onFreeClick();
    }


}
