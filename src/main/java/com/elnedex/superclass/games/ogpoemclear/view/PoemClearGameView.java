/*
 * Lays out a poem as a grid of text cells and runs a swap puzzle on it. Each sentence becomes one
 * row, and the last character of each sentence is shown as punctuation. About seventy percent of
 * the other characters have their texts shuffled among themselves. setData must run first: it
 * calls buildGrid to size and place the cells, then fills them and collects the character cells in
 * cellViews, which the hint, swap and completion code all read. A first tap is held in
 * firstSelected. A second tap starts a half-second animation, after which the two texts are
 * exchanged and each cell is marked right if it now shows its correct character. While that
 * animation runs, the animating flag blocks further taps. The GameListener hears every accepted
 * tap, every finished swap and the moment every character cell is right.
 */
package com.elnedex.superclass.games.ogpoemclear.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.config.AppConfig;
import com.brinotia.base.player.SoundPlayer;
import com.brinotia.base.util.InvalidValueChecker;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.view.ViewUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.ogpoemclear.model.PoemClear;
import com.elnedex.superclass.games.ogpoemclear.view.helper.PoemClearCellTag;
import com.elnedex.superclass.games.ogpoemclear.view.helper.XxxGameViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoemClearGameView extends RelativeLayout {
    private static final String TAG = "PoemClearGameView";

    /**
     * Indexed [row][column]. buildGrid reallocates it as sentence count by longest sentence
     * length, so the shape set in init never reaches setData.
     */
    public TextView[][] cellGrid;
    /**
     * Holds only the clickable character cells, never punctuation cells. Its order is randomized
     * in setData, which then blanks the first part of the list; showHint and isAllRight walk it
     * afterwards.
     */
    private List<TextView> cellViews = new ArrayList<>();

    /**
     * Both defaults are overwritten by buildGrid from the poem before any cell is created.
     */
    public int rowCount = 8;
    public int columnCount = 9;

    /**
     * Pixel gaps and padding used for cell sizing. buildGrid resets them to 10 or 0 depending on
     * how many columns the poem needs.
     */
    public int columnSpacing = 10;
    public int rowSpacing = 5;

    public int horizontalPadding = 10;
    public int verticalPadding = 0;

    /**
     * The cell waiting for a swap partner. It is null when nothing is selected, and it is cleared
     * by a deselecting tap or at the end of a swap.
     */
    public TextView firstSelected;
    /**
     * Position of the most recent accepted tap, including a tap that only deselects.
     * getCurTextView reads it.
     */
    public int selectedRow;
    public int selectedColumn;

    private Context context;

    private Typeface typeface;
    private SoundPlayer soundPlayer;
    /**
     * Set when a swap animation starts and cleared in its end callback, after the texts have been
     * exchanged. This stops a third tap from changing firstSelected mid-swap.
     */
    private boolean animating = false;

    /**
     * The RelativeLayout rules in buildGrid refer to cells by id, so each cell needs a distinct
     * id. The counter never resets, so each rebuild uses fresh ids.
     */
    private int nextViewId = 10000;

    private Activity activity;

    public PoemClearGameView(Context context) {
        super(context);
        init(context);
    }

    public PoemClearGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PoemClearGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Provisional allocation only; buildGrid replaces it with the poem-sized array.
        cellGrid = new TextView[rowCount][columnCount + 1];
        this.context = context;
        try {
            // If the font cannot load, the exception is only printed and typeface stays null, so
            // buildGrid keeps the inflated layout's own font.
            typeface = Typeface.createFromAsset(context.getAssets(), AppConfig.fontPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        soundPlayer = new SoundPlayer(context, R.raw.click, R.raw.answerright);
    }

    private void playClickSound() {
        soundPlayer.play(R.raw.click);
    }

    private void playRightSound() {
        soundPlayer.play(R.raw.answerright);
    }

    public PoemClear poemClear;
    public List<String> poemSentences;

    /**
     * 创建布局
     */
    public void buildGrid() {
        // Drops the previous poem's cells so repeated setData calls do not stack grids.
        this.removeAllViews();

        boolean isTablet = ScreenUtil.isTablet(context);

        // 屏幕宽高
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int screenHeight = ScreenUtil.getScreenHeight(context);

        // Tablets use 65 percent of the screen width; phones use the full width.
        int viewWidth = isTablet ? screenWidth * 65 / 100 : screenWidth;

        // 注意：若Android高度未指定有可能返回0
        int viewHeight = this.getMeasuredHeight();
        LogUtil.debug(TAG + "initView1" + " viewWidth=" + viewWidth + " viewHeight=" + viewHeight
                + " screenWidth=" + screenWidth + " screenHeight=" + screenHeight);

        // Before the view has been measured its height is 0, so 47 percent of the screen height is
        // used instead. For example, 1920 becomes 902.
        if (viewHeight <= 0) {
            viewHeight = (int) (screenHeight * 0.47);
        }

        LogUtil.debug(TAG + "initView2" + " viewWidth=" + viewWidth + " viewHeight=" + viewHeight
                + " screenWidth=" + screenWidth + " screenHeight=" + screenHeight);

        // 更新列数
        columnCount = 0;
        // Rows equal the sentence count. Columns equal the longest sentence length, punctuation
        // included, so a shorter sentence leaves its trailing cells unfilled.
        rowCount = poemSentences.size();
        for (String sentence : poemSentences) {
            if (sentence.length() > columnCount) {
                columnCount = sentence.length();
            }
        }

        // Cells that setData never fills keep the state getTextView gave them and are skipped by
        // the entry animation.
        cellGrid = new TextView[rowCount][columnCount];

        int itemWidth = 0;
        int itemHeight = 0;

        // 注意：超级多的数据才用新的计算的方式动态计算
        if (columnCount > 10) {
            // With more than 10 columns, padding and spacing drop to zero and each cell loses 2
            // px. For example, 1080 px and 12 columns give 1080 / 12 - 2 = 88.
            horizontalPadding = 0;
            columnSpacing = 0;
            itemWidth = ((viewWidth - horizontalPadding * 2 - columnSpacing * (columnCount - 1))
                    / columnCount) - 2;
            setPadding(horizontalPadding / 2, verticalPadding, horizontalPadding / 2, verticalPadding);
        } else {
            // 传统类型的诗句
            horizontalPadding = 10;
            columnSpacing = 10;
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            // 9 or 10 columns share the width evenly. With 8 or fewer, cells are sized as if there
            // were 8, so short poems keep the same cell width. For example, 1080 px gives (1080 -
            // 20 - 70) / 8 = 123.
            if (columnCount > 8) {
                itemWidth = (viewWidth - horizontalPadding * 2 - columnSpacing * (columnCount - 1))
                        / columnCount;
            } else {
                itemWidth = (viewWidth - horizontalPadding * 2 - columnSpacing * 7)
                        / 8;
            }
        }

        // Height is the row's share of the view. For example, 902 px over 4 rows with 5 px spacing
        // gives (902 - 15) / 4 = 221.
        itemHeight = (viewHeight - verticalPadding * 2 - rowSpacing * (rowCount - 1)) / rowCount;

        // Capping the height at the width keeps cells from being taller than wide, so the 221 in
        // the example above becomes 123.
        if (itemHeight > itemWidth) {
            itemHeight = itemWidth;
        }
        LogUtil.debug(TAG + "initView" + " itemWidth=" + itemWidth + " itemHeight=" + itemHeight + " cloum=" + columnCount + " row=" + rowCount);

        // Gravity on a RelativeLayout moves the whole block of children, so the grid, which is
        // anchored on cell [0][0], is positioned as one group.
        this.setGravity(Gravity.CENTER);
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                // 最后一个即是标点符号
                boolean isPunctuation;
                // The tag marks the last grid column as punctuation. setData, however, styles each
                // sentence's own last character as punctuation, so in shorter sentences these are
                // different cells.
                if (j == (columnCount - 1)) {
                    isPunctuation = true;
                } else {
                    isPunctuation = false;
                }
                TextView item = getTextView();
                cellGrid[i][j] = item;
                // 使用标签来缓存索引位置，方便点击时使用
                PoemClearCellTag tag = new PoemClearCellTag();
                // The tag stores the cell's grid position and its punctuation flag;
                // XxxGameViewHelper later keeps the correct text and state there as well.
                tag.row = i;
                tag.column = j;
                tag.isPunctuation = isPunctuation;
                item.setTag(tag);

                if (typeface != null && ViewUtil.isCustomFontEnabled() && item.getTypeface() == null) {
                    item.setTypeface(typeface);
                }

                if (isPunctuation) {
                    // A punctuation cell is two-thirds as wide and is chained to the right of the
                    // previous cell in its row.
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(itemWidth * 2 / 3, itemHeight);
                    rlp.addRule(RelativeLayout.RIGHT_OF, cellGrid[i][j - 1].getId());
                    rlp.addRule(RelativeLayout.ALIGN_TOP, cellGrid[i][j - 1].getId());
                    rlp.leftMargin = columnSpacing;
                    item.setLayoutParams(rlp);
                    this.addView(item);
                } else if (i == 0 && j == 0) {
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                    item.setLayoutParams(rlp);
                    this.addView(item);
                } else if (j % columnCount == 0) {
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                    rlp.addRule(RelativeLayout.BELOW, cellGrid[i - 1][0].getId());
                    rlp.addRule(RelativeLayout.ALIGN_LEFT, cellGrid[i - 1][0].getId());
                    rlp.topMargin = rowSpacing;
                    item.setLayoutParams(rlp);
                    this.addView(item);
                } else {
                    // Each remaining cell is chained to the right of its left neighbour and
                    // top-aligned with it, so one row shares one top line.
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                    rlp.addRule(RelativeLayout.RIGHT_OF, cellGrid[i][j - 1].getId());
                    rlp.addRule(RelativeLayout.ALIGN_TOP, cellGrid[i][j - 1].getId());
                    rlp.leftMargin = columnSpacing;
                    item.setLayoutParams(rlp);
                    this.addView(item);
                }
            }
        }
    }

    /**
     * 获取一个简单的TextView(请勿复用)
     */
    private TextView getTextView() {
        // Inflated without a parent; buildGrid attaches layout params before adding the cell.
        TextView itemView = (TextView) LayoutInflater.from(context).inflate(R.layout.ogtv_poemclear, null);
        itemView.setId(nextViewId++);
        // Cells start unclickable. setOnClickListener in setData makes only the character cells
        // clickable, so punctuation and unfilled cells never react to taps.
        itemView.setClickable(false);
        itemView.setFocusable(false);
        itemView.setVisibility(View.INVISIBLE);
        itemView.setText("");
        XxxGameViewHelper.setState(XxxGameViewHelper.State.INVISIBLE, itemView);
        return itemView;
    }

    /**
     * Blanked cells in the current poem. It is written only after setData has chosen them; until
     * then a local of the same name holds the target count.
     */
    public int blankCount = 0;
    /**
     * Completed swaps since the last setData. Deselecting taps do not count.
     */
    public int curStep = 0;
    /**
     * Number of characters of the poem laid out in the grid, punctuation left out; the pass reward
     * grows with it.
     */
    public int gameTextSize = 0;

    /**
     * Share of character cells chosen as blank candidates. For example, 20 characters give (int)
     * 14.0 = 14.
     */
    public float blankRatio = 0.7f;

    // 估算步数
    public int getTotalStep() {
        // Estimated swaps allowed, truncated. For example, 14 blanks give (int) 16.8 = 16.
        return (int) (1.2 * blankCount);
    }

    public int getCurStep() {
        return curStep;
    }

    /**
     * onItemClicked fires for every tap accepted outside an animation, before the selection
     * changes. onPairSwapped fires after two texts are exchanged. onAllMatched fires after a swap
     * that leaves every character cell RIGHT.
     */
    public interface GameListener {
        void onItemClicked(View v, int row, int cloum);

        void onPairSwapped(TextView a, TextView b);

        void onAllMatched();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public GameListener listener;

    public TextView getCurTextView() {
        return cellGrid[selectedRow][selectedColumn];
    }

    /**
     * Loads a poem: it resets progress, rebuilds the grid, writes each character, picks and
     * scrambles the blanks, and starts the entry animation.
     */
    public void setData(PoemClear poemClear) {
        // A null poem leaves the current grid and progress unchanged.
        if (poemClear == null) {
            return;
        }
        curStep = 0;
        firstSelected = null;
        this.poemClear = poemClear;

        blankCount = 0;
        cellViews.clear();

        poemSentences = poemClear.getPoemSentences();

        // Must run after poemSentences is set above, because it sizes cellGrid and the cell
        // dimensions from those sentences.
        buildGrid();

        int row = 0;
        for (String itemSenten : poemSentences) {
            char[] charsArray = itemSenten.toCharArray();
            int charsLength = charsArray.length;
            LogUtil.debug(TAG + " setData textRow=" + row + " cloum=" + columnCount + " charsLength=" + charsLength + " itemSenten=" + itemSenten);
            for (int j = 0; j < charsLength; j++) {
                // The grid is sized from the same sentences, so these bounds hold. Otherwise the
                // rest of that sentence is logged and skipped.
                if (row < cellGrid.length && j < columnCount) {
                    TextView item = cellGrid[row][j];
                    char curChar = charsArray[j];
                    // 最后一个一定是标点符号
                    if (j == (charsLength - 1)) {
                        // 字符类型的标点符号组装
                        item.setText(curChar + "");
                        // The sentence's last character is shown as is; it gets no click listener
                        // and is never added to cellViews.
                        XxxGameViewHelper.setState(XxxGameViewHelper.State.PUNCTUATION, item);
                    } else {
                        // The correct character is stored through the helper; the visible text is
                        // written later, once the blanks are chosen.
                        XxxGameViewHelper.setState(XxxGameViewHelper.State.NORMAL, item);
                        // 设置正确的汉字
                        XxxGameViewHelper.setRightText(item, String.valueOf(curChar));

                        {
                            // 点击时使用的行列位置
                            final int rowTemp = row;
                            // Per-cell final copies, so each listener reports its own row and
                            // column.
                            final int cloumTemp = j;
                            item.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onItemClick(view, rowTemp, cloumTemp);
                                }
                            });
                            cellViews.add(item);
                        }
                    }
                } else {
                    LogUtil.error("setData 遍历每行诗句 index exception");
                    break;
                }
            }
            row += 1;
        }

        // Counted before any blanking; it equals the number of clickable character cells.
        gameTextSize = cellViews.size();

        // After the shuffle, the first blankCount entries form a random subset of the cells.
        Collections.shuffle(cellViews);

        // A target count, not the final one. Cells whose correct character InvalidValueChecker
        // rejects are never blanked even when they fall inside the first blankCount, so fewer
        // cells may be blanked.
        int blankCount = (int) (cellViews.size() * blankRatio);

        List<TextView> blankCells = new ArrayList<>();
        List<String> shuffledText = new ArrayList<>();

        for (int i = 0; i < cellViews.size(); i++) {
            TextView item = cellViews.get(i);

            String text = XxxGameViewHelper.getRightText(item);
            char cur = TextUtils.isEmpty(text) ? ' ' : text.charAt(0);
            boolean isInValid = InvalidValueChecker.isInvalid(cur);

            if (i < blankCount && (!isInValid)) {
                blankCells.add(item);
                shuffledText.add(XxxGameViewHelper.getRightText(item));
            } else {
                // Cells that are not blanked show their own character and start RIGHT, so they
                // already count toward completion.
                item.setText(XxxGameViewHelper.getRightText(item));
                XxxGameViewHelper.setState(XxxGameViewHelper.State.RIGHT, item);
            }
        }
        // The blanks receive a permutation of their own correct characters. The same characters
        // are in play, so every blank can be solved by swaps.
        Collections.shuffle(shuffledText);

        // From here the field holds the number of cells actually blanked.
        this.blankCount = blankCells.size();

        for (int i = 0; i < this.blankCount; i++) {
            TextView item = blankCells.get(i);
            item.setText(shuffledText.get(i));

            // 注意：如果不幸填入了点的就是对
            if (XxxGameViewHelper.isRight(item)) {
                // 保持一致
                item.setText(XxxGameViewHelper.getRightText(item));
                // A cell that received its own character by chance starts RIGHT, like a cell that
                // was never blanked.
                XxxGameViewHelper.setState(XxxGameViewHelper.State.RIGHT, item);
                LogUtil.info(TAG + "setData answer is Right by shuffled");
            }
        }
        this.invalidate();
        this.requestLayout();
        LogUtil.debug(TAG + " setData 开始动画 ");
        {
            // ii counts visible cells. Odd ones fly in from the upper left, even ones from the
            // lower right, and each starts 50 ms after the last. For example, the 10th starts at
            // 500 ms and lands at 1500 ms.
            int ii = 1;
            for (int i = 0; i < cellGrid.length; i++) {
                for (int j = 0; j < cellGrid[i].length; j++) {
                    TextView item = cellGrid[i][j];
                    if (item.getVisibility() == View.VISIBLE) {
                        TranslateAnimation animation;
                        if (ii % 2 != 0) {
                            animation = new TranslateAnimation(-item.getLeft() - 540, 0, -item.getTop() - this.getTop(), 0);
                        } else {
                            animation = new TranslateAnimation(this.getRight(), 0, this.getBottom(), 0);
                        }
                        animation.setDuration(1000);
                        animation.setStartOffset(ii * 50);
                        // With fill-after off, each cell ends at its laid-out position.
                        animation.setFillAfter(false);
                        item.startAnimation(animation);
                        ii++;
                    }
                }
            }
        }
    }

    /**
     * Plays the swap animation between firstSelected and every cell that is not RIGHT and shows
     * firstSelected's correct character. It relies on a cell already being selected. The first
     * animation to end performs the swap and clears firstSelected, so later endings return without
     * effect.
     */
    public void showHint() {
        String str = XxxGameViewHelper.getRightText(firstSelected);
        for (int i = 0; i < cellViews.size(); i++) {
            TextView textView = cellViews.get(i);
            String itemText = textView.getText().toString().trim();
            if (XxxGameViewHelper.getCellTag(textView).state != XxxGameViewHelper.State.RIGHT) {
                if (str.equals(itemText)) {
                    playRightAnimation(textView);
                }
            }
        }
    }

    /**
     * Taps are ignored during a swap animation. Tapping the selected cell again deselects it, a
     * first tap selects, and a second tap on another cell starts the swap.
     */
    private void onItemClick(View view, int row, int cloum) {
        // 动画时不允许点击
        if (animating) {
            return;
        }
        playClickSound();
        this.selectedRow = row;
        this.selectedColumn = cloum;
        TextView itemView = (TextView) view;
        if (listener != null) {
            listener.onItemClicked(view, row, cloum);
        }
        LogUtil.debug(TAG, TAG + " doItemOnClick点击 " + row + " " + cloum + " " + itemView.getText());
        // Deselecting restores RIGHT or NORMAL from the cell's current text, because selection had
        // hidden which one it was.
        if (XxxGameViewHelper.getState(itemView) == XxxGameViewHelper.State.SELECTED) {
            firstSelected = null;
            XxxGameViewHelper.setState(XxxGameViewHelper.isRight(itemView) ? XxxGameViewHelper.State.RIGHT : XxxGameViewHelper.State.NORMAL, itemView);
            LogUtil.debug(TAG, TAG + " doItemOnClick点击 取消选中 ");
            return;
        }

        XxxGameViewHelper.setState(XxxGameViewHelper.State.SELECTED, itemView);

        // Only the first tap is remembered; the second cell is passed straight into the animation.
        if (firstSelected == null) {
            firstSelected = itemView;
        } else {
            // 播放交换动画
            playRightAnimation(itemView);
        }
    }

    /**
     * The two cells slide toward each other's positions for 500 ms and then snap back because
     * fill-after is off. The texts are exchanged only when animation2 ends, which makes the slide
     * look like a swap.
     */
    private void playRightAnimation(final TextView itemView) {
        TranslateAnimation animation1 = new TranslateAnimation(0, itemView.getLeft() - firstSelected.getLeft(), 0, itemView.getTop() - firstSelected.getTop());
        TranslateAnimation animation2 = new TranslateAnimation(0, firstSelected.getLeft() - itemView.getLeft(), 0, firstSelected.getTop() - itemView.getTop());

        LogUtil.debug(TAG + " showRightAnimation left=" + firstSelected.getLeft() + " " + itemView.getLeft() + " " + firstSelected.getTop());
        LogUtil.debug(TAG + " showRightAnimation x=" + firstSelected.getX() + " " + itemView.getX() + " " + firstSelected.getY());
        animation1.setDuration(500);
        animation2.setDuration(500);
        animation1.setFillAfter(false);
        animation2.setFillAfter(false);
        firstSelected.startAnimation(animation1);
        itemView.startAnimation(animation2);
        // Set after both animations start and cleared in the end callback, which covers the whole
        // swap.
        animating = true;
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The swap is applied before animating clears, so a queued tap sees the new texts.
                handleSwapResult(itemView);
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 遇到动画播放完毕后，互换位置
     */
    private void handleSwapResult(TextView itemView) {
        // Cells with empty text are not swapped. This return also leaves firstSelected unchanged.
        if (firstSelected == null || itemView == null ||
                TextUtils.isEmpty(firstSelected.getText().toString()) || TextUtils.isEmpty(itemView.getText().toString())) {
            return;
        }
        String firstText, secondText;
        firstText = firstSelected.getText().toString().trim();
        secondText = itemView.getText().toString().trim();

        // 1. 是否两个位置的匹配正确
        int checkType = checkRightPosition(firstSelected, itemView);
        // The check uses the texts from before the swap, compared crosswise. For example, if the
        // first cell shows X and needs Y and the second shows Y, the result is 1, so the first
        // becomes RIGHT and the second NORMAL.
        if (checkType == 1) {
            playRightSound();
            XxxGameViewHelper.setState(XxxGameViewHelper.State.RIGHT, firstSelected);
            XxxGameViewHelper.setState(XxxGameViewHelper.State.NORMAL, itemView);
        } else if (checkType == 2) {
            playRightSound();
            XxxGameViewHelper.setState(XxxGameViewHelper.State.NORMAL, firstSelected);
            XxxGameViewHelper.setState(XxxGameViewHelper.State.RIGHT, itemView);
        } else if (checkType == 3) {
            playRightSound();
            XxxGameViewHelper.setState(XxxGameViewHelper.State.RIGHT, firstSelected);
            XxxGameViewHelper.setState(XxxGameViewHelper.State.RIGHT, itemView);
        } else {
            XxxGameViewHelper.setState(XxxGameViewHelper.State.NORMAL, firstSelected);
            XxxGameViewHelper.setState(XxxGameViewHelper.State.NORMAL, itemView);
        }

        // 2. 交换firstSelected和itemView的文字
        firstSelected.setText(secondText);
        // States are set before the texts move, and each state describes the text the cell holds
        // after this exchange.
        itemView.setText(firstText);
        curStep += 1;
        // The step is counted and reported on every swap, including swaps that make nothing right.
        if (listener != null) {
            listener.onPairSwapped(firstSelected, itemView);
        }
        // Completion is rechecked over all cells after every swap. firstSelected is cleared only
        // after both callbacks, which receive the pair as arguments.
        if (isAllRight()) {
            if (listener != null) {
                listener.onAllMatched();
            }
        }
        // 3. 取消选中
        firstSelected = null;
    }

    /**
     * 检查是否位置正确
     *
     * @return 0(无变化) 1(item1 right) 2(item2 right) 3(all right)
     */
    private int checkRightPosition(TextView firstItem, TextView secondItem) {
        // Correct characters come from each cell's tag, and the shown texts are trimmed before
        // comparing.
        String text1, rightText1;
        text1 = firstItem.getText().toString().trim();
        rightText1 = XxxGameViewHelper.getCellTag(firstItem).rightText;

        String text2, rightText2;
        text2 = secondItem.getText().toString().trim();
        rightText2 = XxxGameViewHelper.getCellTag(secondItem).rightText;

        int checkType;
        // The both-right case is tested first, because it also satisfies each single test.
        if (text1.equals(rightText2) && text2.equals(rightText1)) {
            checkType = 3;
        } else if (text1.equals(rightText2)) {
            checkType = 2;
        } else if (text2.equals(rightText1)) {
            checkType = 1;
        } else {
            checkType = 0;
        }
        LogUtil.debug(TAG + " checkRight rightPosition=" + checkType + " text1=" + text1 + " rightText1=" + rightText1 + " text2=" + text2 + " rightText2=" + rightText2);
        return checkType;
    }

    /**
     * State-based: cells that started RIGHT count. The result is true for an empty cellViews, for
     * example before setData.
     */
    public boolean isAllRight() {
        for (TextView item : cellViews) {
            XxxGameViewHelper.State state = XxxGameViewHelper.getState(item);
            if (state != XxxGameViewHelper.State.RIGHT) {
                return false;
            }
        }
        return true;
    }

    public void setXxlGameListener(GameListener listener) {
        this.listener = listener;
    }
}
