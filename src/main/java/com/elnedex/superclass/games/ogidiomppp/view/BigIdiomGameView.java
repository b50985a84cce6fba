/*
 * Builds a grid of character cells (rowCount by columnCount, 10 by 10 by default) below a board of
 * answer characters, loads a level's word items into it, and lets the player fill the hidden
 * cells. Tapping the board runs fillAnswer and then setAnswer. These write the character into the
 * selected cell, take it off the board, ask the level which idioms now match, report to the
 * GameListener and move the selection with setNextFocusItem. Tapping a filled cell clears it and
 * puts its answer back on the board. The cell array, the current and last coordinates and the
 * shuffled answerList are shared state, and setData must run before any answer is placed.
 */
package com.elnedex.superclass.games.ogidiomppp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinotia.base.player.SoundPlayer;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.view.ViewUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.github.a.a.e;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.ogidiomppp.model.IdiomPPP;
import com.elnedex.superclass.games.ogidiomppp.model.IdiomPPPAnswer;
import com.elnedex.superclass.games.ogidiomppp.model.IdiomPPPLevel;
import com.elnedex.superclass.games.ogidiomppp.model.WordItem;
import com.elnedex.superclass.view.widget.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 游戏主界面布局，包括文字格子和答案选择列表
 */
public class BigIdiomGameView extends ScrollView {

    // 游戏列、行
    public static int columnCount = 10;
    /**
     * Shared by every instance. It is read when textViews is sized and when buildLayout divides
     * the width into cells, because the grid's horizontal extent runs along the first index.
     */
    public static int rowCount = 10;
    // 游戏横屏时的显示宽度百分比
    public static final int LANDSCAPE_WIDTH_PERCENT = 60;

    private final static String TAG = "BigIdiomGameView";

    private Context context;
    // 交互管理器
    public GameListener listener;
    /**
     * Indexed [x][y] by WordItem coordinates. After buildLayout the first index runs left to right
     * across the screen and the second counts upward from the bottom cell. The size comes from the
     * static counts at creation, and buildLayout's loops assume the counts still match it.
     */
    public TextView[][] textViews = new TextView[rowCount][columnCount];
    private List<IdiomPPPAnswer> answerList;
    /**
     * Both pairs index textViews. setCurSelectPosition copies the current pair into the last pair
     * before overwriting it, and setNextFocusItem compares the two x values to choose its first
     * search direction. Both pairs start at 0,0.
     */
    public int lastSelectedX, lastSelectedY, curSelectedX, curSelectedY;// 最后，当前选中坐标
    private MyGridView answerGrid; // 答案列表

    // 文字格子区域的水平、垂直外边距
    public int horizontalGap, verticalGap;
    // TextView高度缩减占总高度的百分比
    public float heightReduction = 0.05f;
    // 两个TextView之间的边距
    public int cellSpacing = 0;
    // 标记textView的Id
    private int nextViewId = 123456;
    /**
     * Created in buildLayout while answerList is still null; refreshAnswerList hands it the list
     * after every change.
     */
    private AnswerAdapter answerAdapter;
    /**
     * Set by setData; setAnswer and findIdioms ask it for idioms.
     */
    public IdiomPPPLevel level;
    private RelativeLayout container, gameGroupLayout;
    /**
     * Loaded with the click and correct-answer sounds, though only the click sound is played here.
     */
    private SoundPlayer soundPlayer;

    /**
     * Every constructor ends in init, so the board and the grid exist before any setData call.
     */
    public BigIdiomGameView(Context context) {
        super(context);
        init(context);
    }

    public BigIdiomGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BigIdiomGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Reads the outer gaps and the between-cell spacing from dimension resources before
     * buildLayout, which needs them to size the cells.
     */
    private void init(Context context) {
        this.context = context;
        // 初始化声音播放器
        soundPlayer = new SoundPlayer(context, R.raw.click, R.raw.answerright);
        ScreenUtil.getScreenWidth(context);
        horizontalGap = (int) getResources().getDimension(R.dimen.d5);
        verticalGap = (int) getResources().getDimension(R.dimen.d5);
        cellSpacing = (int) getResources().getDimension(R.dimen.d1);

        buildLayout();
    }

    /**
     * Creates the board and the cell grid once; every later level reuses these views through
     * setData. In landscape the usable width is 60 percent of the screen, e.g. 1920 px gives 1152
     * px.
     */
    private void buildLayout() {
        boolean isLand = ScreenUtil.isLandscape(context);
        int mWidth = ScreenUtil.getScreenWidth(context);
        if (isLand) { // 游戏横屏时的显示宽度
            mWidth = mWidth * LANDSCAPE_WIDTH_PERCENT / 100;
        }

        container = new RelativeLayout(context);
        addView(container);

        // 答案列表
        answerGrid = new MyGridView(context);
        answerGrid.setNumColumns(8);
        answerGrid.setGravity(Gravity.CENTER);
        // The board gets id 123454 and the grid group 123455 before any cell exists. getTextView
        // then hands out ids from 123456 upward, so the ids never collide and the BELOW rule can
        // find the board.
        answerGrid.setId(nextViewId - 2);
        int verticalSpace = (int) context.getResources().getDimension(R.dimen.d3);
        answerGrid.setVerticalSpacing(verticalSpace);
        int padding = (int) context.getResources().getDimension(R.dimen.d3);
        answerGrid.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(isLand ? mWidth : LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        gridParams.bottomMargin = cellSpacing * 5;
        // 答案板 左右边距
        gridParams.leftMargin = 5;
        gridParams.rightMargin = 5;
        answerGrid.setLayoutParams(gridParams);
        container.addView(answerGrid);

        // The usable width is split after two outer gaps and nine inner spacings, e.g. (1080 -
        // 2*10 - 9*2) / 10 = 104 px. The height then drops 5 percent: 104 - (int) 5.2 = 99 px.
        int width = (mWidth - horizontalGap * 2 - cellSpacing * (rowCount - 1)) / rowCount;
        int height = width - (int) (heightReduction * width);
        gameGroupLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        containerParams.addRule(RelativeLayout.BELOW, answerGrid.getId());
        gameGroupLayout.setId(nextViewId - 1);
        gameGroupLayout.setLayoutParams(containerParams);
        container.addView(gameGroupLayout);
        // Local array in creation order. Each relative rule points at a cell made earlier, so the
        // loop order decides whether every anchor id already exists.
        TextView[][] textViews = new TextView[rowCount][columnCount];
        for (int j = 0; j < rowCount; j++) {
            for (int i = 0; i < columnCount; i++) {
                TextView textView = getTextView();
                textViews[j][i] = textView;
                // The first cell only carries the outer margins. The params object is the one
                // already passed to setLayoutParams, so margins set after the call still apply.
                if (j == 0 && i == 0) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                    textView.setLayoutParams(params);
                    params.topMargin = verticalGap;
                    params.leftMargin = horizontalGap;
                    gameGroupLayout.addView(textView);
                } else if (i == 0) {
                    // The top cell of each later column sits to the right of the previous column's
                    // top cell, with its bottom aligned to it.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    params.addRule(RelativeLayout.RIGHT_OF, textViews[j - 1][i].getId());
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, textViews[j - 1][i].getId());
                    params.leftMargin = cellSpacing;
                    textView.setLayoutParams(params);
                    gameGroupLayout.addView(textView);
                } else {
                    // Every other cell stacks below the previous cell of its column, and the last
                    // one adds the bottom gap.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    params.addRule(RelativeLayout.BELOW, textViews[j][i - 1].getId());
                    params.addRule(RelativeLayout.ALIGN_LEFT, textViews[j][i - 1].getId());
                    params.topMargin = cellSpacing;
                    if (i == columnCount - 1) {
                        params.bottomMargin = verticalGap;
                    }
                    textView.setLayoutParams(params);
                    gameGroupLayout.addView(textView);
                }
            }
        }
        // 文字排版镜像翻转
        for (int j = 0; j < rowCount; j++) {
            for (int i = 0; i < columnCount; i++) {
                // Reverses the second index, so textViews[x][0] is the bottom cell of column x and
                // textViews[x][9] is the top one. WordItem coordinates and every search below use
                // this order.
                this.textViews[j][i] = textViews[j][columnCount - i - 1];
            }
        }
        answerAdapter = new AnswerAdapter(context, answerList);
        answerGrid.setAdapter(answerAdapter);
        // A board tap plays the click and fills the selected cell with the answer at the tapped
        // index. After setData that index equals the answer's position field.
        answerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                playClickSound();
                fillAnswer(index);
            }
        });
    }

    public RelativeLayout getGameGoupLayout() {
        return gameGroupLayout;
    }

    /**
     * 设置数据
     *
     * @param level
     */
    public void setData(IdiomPPPLevel level) {
        // Every cell is reset first, even when the level is null or empty, so nothing from the old
        // level shows. Cells without a word item stay visible but disabled, with no tag.
        this.level = level;

        for (int j = 0; j < textViews.length; j++) {
            for (int i = 0; i < textViews[j].length; i++) {
                textViews[j][i].setText("");
                textViews[j][i].setClickable(false);
                textViews[j][i].setTag(null);
                textViews[j][i].setVisibility(View.VISIBLE);
                BigIdiomViewHelper.setCellState(BigIdiomViewHelper.State.DISABLE, textViews[j][i]);
            }
        }
        // Returns with all cells blank; answerList and the board keep whatever the previous level
        // left.
        if (level == null || level.getLevelWrodItems() == null || level.getLevelWrodItems().size() == 0) {
            return;
        } else {
            TextView firstTextView = null;
            List<WordItem> wordItems = level.getLevelWrodItems();
            for (WordItem wordItem : wordItems) {
                // xPos picks the column and yPos the cell within it, counted from the bottom.
                TextView textView = textViews[wordItem.xPos][wordItem.yPos];
                CellTag cellTag = new CellTag(wordItem);

                // 如果为true则直接为填好值
                boolean isShow = wordItem.isShow;
                textView.setText(isShow ? wordItem.getText() : "");
                BigIdiomViewHelper.setCellState(isShow ? BigIdiomViewHelper.State.SHOW : BigIdiomViewHelper.State.INPUT, textView);
                cellTag.setState(isShow ? BigIdiomViewHelper.State.SHOW : BigIdiomViewHelper.State.INPUT);
                cellTag.revealed = isShow;
                // Only hidden cells get a click handler. Revealed cells still get a tag, so the
                // correctness checks compare their text too.
                if (!isShow) {
                    textView.setClickable(true);
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handleCellClick(view);
                        }
                    });
                }
                textView.setTag(cellTag);
            }
            // Chooses the first selection by scanning columns from the left and, within a column,
            // from the highest y downward. That gives the top-most input cell of the left-most
            // column that has one. The break ends the outer loop once a cell is found, and if no
            // cell is INPUT the old coordinates stay.
            for (int j = 0; j < this.textViews.length; j++) {
                for (int i = this.textViews[j].length - 1; i >= 0; i--) {
                    TextView textView = this.textViews[j][i];
                    CellTag cellTag = (CellTag) textView.getTag();
                    if (cellTag != null && cellTag.state == BigIdiomViewHelper.State.INPUT && firstTextView == null) {
                        firstTextView = textView;
                        WordItem wordItem = cellTag.getWordItem();
                        setCurSelectPosition(wordItem.xPos, wordItem.yPos);
                        cellTag.setState(BigIdiomViewHelper.State.SELECT);
                        BigIdiomViewHelper.setCellState(BigIdiomViewHelper.State.SELECT, textViews[wordItem.xPos][wordItem.yPos]);
                    }
                }
                if (firstTextView != null) {
                    break;
                }
            }
            // Makes one answer per hidden cell, shuffles them, then renumbers them so each
            // answer's position equals its index in answerList, which the lookups elsewhere rely
            // on. E.g. hidden A, B, C shuffled to C, A, B get positions 0, 1, 2 in the new order.
            answerList = new ArrayList<>();
            int idx = 0;
            for (int j = 0; j < wordItems.size(); j++) {
                WordItem wordItem = wordItems.get(j);
                if (!wordItem.isShow) {
                    IdiomPPPAnswer answer = new IdiomPPPAnswer(idx, wordItem.text, true, wordItem.getxPos(), wordItem.getyPos());
                    answerList.add(answer);
                    idx++;
                }
            }
            Collections.shuffle(answerList);
            for (int i = 0; i < answerList.size(); i++) {
                answerList.get(i).setPosition(i);
            }
            setAnswerItemSize(answerList.size());
            refreshAnswerList();
            // 在grid整体渲染完成后判断答案是否能全部显示
            answerGrid.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after the board has laid out its items, when the first and last visible
                    // positions show what actually fits on screen.
                    if (answerGrid.getLastVisiblePosition() < answerAdapter.getCount() - 1) {
                        ToastUtil.showToast(context, "答案文字未显示完全，上下滑动答案查看更多文字");
                    }
                    // getChildAt takes an index relative to the first visible item, so the adapter
                    // position is offset by getFirstVisiblePosition.
                    for (int child = answerGrid.getFirstVisiblePosition(); child <= answerGrid.getLastVisiblePosition(); child++) {
                        View itemView = answerGrid.getChildAt(child - answerGrid.getFirstVisiblePosition());
                        if (itemView != null) {
                            e.a(itemView).a(1000L).C().g();
                        }
                    }
                }
            });
            BigIdiomViewHelper.showGrid(textViews, this);
        }
    }

    public List<IdiomPPPAnswer> getAnswerList() {
        return answerList;
    }


    /**
     * 播放点击声音
     */
    private void playClickSound() {
        soundPlayer.play(R.raw.click);
    }


    /**
     * 处理单元格点击
     *
     * @param view
     */
    private void handleCellClick(View view) {
        // The listener is told before the cell is cleared or selected.
        playClickSound();

        if (listener != null) {
            listener.onCellClick(view);
        }
        TextView content = (TextView) view;
        CellTag curCellTag = (CellTag) content.getTag();
        int wordItemXPos = curCellTag.wordItem.xPos;
        int wordItemYPos = curCellTag.wordItem.yPos;
        LogUtil.debug(TAG, TAG + " doItemOnClick点击 " + wordItemXPos + " " + wordItemYPos + " " + content.getText());
        // With the text cleared, the cell counts as empty for isAllCorrect and for the next-empty
        // searches.
        if (!TextUtils.isEmpty(content.getText())) {
            content.setText("");
        }
        // setCurSelectView already records this position, so the next call leaves the last and
        // current coordinates both on the tapped cell. The following setNextFocusItem therefore
        // searches along the first index first.
        setCurSelectView(content);
        setCurSelectPosition(wordItemXPos, wordItemYPos);
        BigIdiomViewHelper.getSelectedWords(wordItemXPos, wordItemYPos, textViews);

        // The tag keeps its answer, but the answer is shown on the board again. Because the cell
        // text is now empty, setAnswer's restore step skips this cell and does not restore the
        // answer twice.
        IdiomPPPAnswer idiomPPPAnswer = curCellTag.getAnswer();
        if (idiomPPPAnswer != null) {
            answerList.get(idiomPPPAnswer.position).isVisible = true;
            refreshAnswerList();
        }
    }

    /**
     * Returns the cell at the current coordinates, which is textViews[0][0] before any selection.
     */
    public TextView getCurTextView() {
        return textViews[curSelectedX][curSelectedY];
    }


    /**
     * 设置当前选中位置
     *
     * @param x 横坐标
     * @param y 纵坐标
     */
    private void setCurSelectPosition(int x, int y) {
        // Only the coordinates move here; callers change the cell looks.
        lastSelectedX = curSelectedX;
        lastSelectedY = curSelectedY;

        curSelectedX = x;
        curSelectedY = y;
    }

    /**
     * 设置答案
     *
     * @param answer 设置答案实体
     */

    public void setAnswer(IdiomPPPAnswer answer) {
        // Requires setData to have run and the current cell to carry a tag; fillAnswer checks the
        // tag before calling.
        TextView curTextView = getCurTextView();

        CellTag cellTag = (CellTag) curTextView.getTag();
        //清除其他文字格子中已设置该答案的tag
        for (int j = 0; j < textViews.length; j++) {
            for (int i = 0; i < textViews[j].length; i++) {
                CellTag beforeCellTag = (CellTag) textViews[j][i].getTag();
                if (beforeCellTag != null && beforeCellTag.answer != null) {
                    // Matching is by position, so one answer can sit in only one cell. Placing it
                    // again clears the old cell's text and link, including the current cell if it
                    // already held it.
                    if (beforeCellTag.answer.position == answer.position) {
                        beforeCellTag.answer = null;
                        textViews[j][i].setTag(beforeCellTag);
                        textViews[j][i].setText("");
                        LogUtil.debug(TAG, TAG + " setAnswer 去除之前view设置了该答案的tag");
                    }

                }
            }
        }
        //判断文字格子是否有修改文字，将改前修改的文字在答案列表显示
        if (!TextUtils.isEmpty(curTextView.getText().toString()) && cellTag != null && cellTag.getAnswer() != null) {
            IdiomPPPAnswer cellTagAnswer = cellTag.getAnswer();
            if (cellTagAnswer != null && !TextUtils.isEmpty(cellTagAnswer.text)) {
                answerList.get(cellTagAnswer.position).isVisible = true;
            }
        }
        // 点击的文字在答案列表去掉
        answerList.get(answer.position).isVisible = false;
        refreshAnswerList();

        cellTag.answer = answer;
        curTextView.setTag(cellTag);
        curTextView.setText(answer.text);

        LogUtil.debug(TAG, TAG + " setAnswer curSelectedX=" + curSelectedX + " + curSelectdY=" + curSelectedY + " answer=" + answer);
        // 回答完成一条成语
        List<String> complateIdiomList = BigIdiomViewHelper.getSelectedWords(curSelectedX, curSelectedY, textViews);
        // Looks up the words through the current cell by name. At a crossing more than one idiom
        // can match, and all of them are reported together.
        List<IdiomPPP> idiomPPPListSelect = level.getIdiomByIdiomName(complateIdiomList);
        if (listener != null && idiomPPPListSelect != null && idiomPPPListSelect.size() > 0) {
            LogUtil.debug(TAG, TAG + " 回调回答正确 " + idiomPPPListSelect.size());
            listener.onIdiomsCorrect(idiomPPPListSelect);
        }
        // 通关成功
        boolean isAllCorrect = isAllCorrect();
        if (listener != null && isAllCorrect) {
            LogUtil.debug(TAG, TAG + " 回调全部回答正确 ");
            listener.onAllAnswersCorrect();
        }
        setNextFocusItem(isAllCorrect);
    }


    /**
     * Returns the level's idioms whose name equals the word through (x, y) along either axis. The
     * continue keeps an idiom from being added twice when both words match it, and a missing level
     * gives an empty list.
     */
    public List<IdiomPPP> findIdioms(int x, int y) {
        List<IdiomPPP> idiomList = new ArrayList<>();
        if (level == null || level.getIdiomPPPList() == null) {
            return idiomList;
        }
        String verticalWord = BigIdiomViewHelper.getVerticalWord(x, y, textViews);
        String horizontalWord = BigIdiomViewHelper.getHorizontalWord(x, y, textViews);
        for (IdiomPPP idiom : level.getIdiomPPPList()) {
            if (!TextUtils.isEmpty(verticalWord) && idiom.name.equals(verticalWord)) {
                idiomList.add(idiom);
                continue;
            }
            if (!TextUtils.isEmpty(horizontalWord) && idiom.name.equals(horizontalWord)) {
                idiomList.add(idiom);
            }
        }
        return idiomList;
    }

    /**
     * 设置下一项
     *
     * @param isAllCorrect 是否全部正确
     */
    private void setNextFocusItem(boolean isAllCorrect) {

        //如果全部正确则不需要移动下一个选择框了
        if (isAllCorrect) {
            return;
        }

        // Equal x values mean the last move stayed in one column. In that case the search goes
        // along the first index first, otherwise along the second.
        boolean isVerticalFirst = lastSelectedX == curSelectedX;

        // 横向和纵向查看是否存在可选择的空位
        if (focusAdjacentEmpty(isVerticalFirst)) {
            return;
        }

        if (focusAdjacentEmpty(!isVerticalFirst)) {
            return;
        }

        // 查看整张图是否存在可输入的空位
        // 列的从小到大遍历
        for (int i = 0; i < textViews.length; i++) {
            // 行的从大到小遍历
            for (int j = textViews[i].length - 1; j >= 0; j--) {
                // Scans columns left to right and each column from the top cell down, the same
                // order setData uses for the first selection. Revealed cells have text and are
                // passed over.
                TextView textView = textViews[i][j];
                if (textView.getTag() != null && TextUtils.isEmpty(textView.getText().toString())) {
                    // 找到第一个空的位置设置为输选中
                    setCurSelectView(textView);
                    return;
                }
            }
        }
        // 如果所有的填满了但是还是给出不对，那么就遍历一遍哪个字填错了，填错了就定位到那里自动选中
        for (int i = 0; i < textViews.length; i++) {
            // Reached only when every tagged cell has text. It selects the first cell whose text
            // differs from its word item, scanning each column from the bottom up, and leaves the
            // selection unchanged if none differs.
            for (int j = 0; j < textViews[i].length; j++) {
                TextView tv = textViews[i][j];
                CellTag cell = BigIdiomViewHelper.getCellTag(tv);
                if (cell != null && cell.getWordItem() != null) {
                    if (!tv.getText().toString().equals(cell.getWordItem().text)) {
                        setCurSelectView(tv);
                        return;
                    }
                }
            }
        }
    }


    /**
     * 横向或者纵向遍历找到空的位置并且选中
     *
     * @param isVertical
     * @return
     */
    private boolean focusAdjacentEmpty(boolean isVertical) {
        // Starts where BigIdiomViewHelper.findLineStart says. Along the first index the walk goes
        // left to right, and along the second it goes from higher y to lower, which is downward on
        // screen. An untagged cell ends the word and the walk; the first tagged empty cell is
        // selected.
        if (isVertical) {// 纵向遍历该行
            for (int i = BigIdiomViewHelper.findLineStart(true, curSelectedX, curSelectedY, textViews); i < rowCount; i++) {
                TextView verticalTv = textViews[i][curSelectedY];
                if (verticalTv.getTag() == null) {
                    break;
                }
                if (verticalTv.getTag() != null && TextUtils.isEmpty(verticalTv.getText().toString())) {
                    setCurSelectView(verticalTv);
                    return true;
                }
            }

        } else { // 横向遍历该行
            for (int i = BigIdiomViewHelper.findLineStart(false, curSelectedX, curSelectedY, textViews); i >= 0; i--) {
                TextView horizontalTv = textViews[curSelectedX][i];
                if (horizontalTv.getTag() == null) {
                    break;
                }
                if (horizontalTv.getTag() != null && TextUtils.isEmpty(horizontalTv.getText().toString())) {
                    setCurSelectView(horizontalTv);
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 填充答案
     *
     * @param position
     */
    private void fillAnswer(int position) {
        // The tag check keeps setAnswer away from a current cell that has no tag or word item.
        CellTag cellTag = BigIdiomViewHelper.getCellTag(getCurTextView());
        if (cellTag != null && cellTag.getWordItem() != null) {
            // position is the tapped board index, which equals the answer's position field after
            // the renumbering in setData.
            setAnswer(answerList.get(position));
            answerList.get(position).isVisible = false;
            refreshAnswerList();
        } else {
            ToastUtil.showToast(MyApplication.getAppContext(), "点击异常");
        }
    }


    /**
     * Chooses board columns and item size from the answer count n, using the same
     * landscape-reduced width as the grid. Over 24 gives 9 columns of width/10, up to 12 gives 6
     * of width/7, and 13 to 17 gives 6 of width/8. For 18 to 24 there are ceil(n/3) columns of
     * width/(columns+1), e.g. 20 answers on 1080 px give 7 columns of 135 px.
     */
    public void setAnswerItemSize(int antItemSize) {
        int mWidth = ScreenUtil.getScreenWidth(context);
        if (ScreenUtil.isLandscape(context)) {
            mWidth = mWidth * LANDSCAPE_WIDTH_PERCENT / 100;
        }
        int grow = mWidth * 11 / 100;
        int countGrid = 6;
        int grid;
        if (antItemSize > 24) {
            countGrid = 9;
            grid = mWidth / 10;
        } else if (antItemSize <= 12) {
            grid = mWidth / 7;
        } else if (antItemSize < 18) {
            grid = mWidth / 8;
        } else {
            countGrid = antItemSize % 3 == 0 ? antItemSize / 3 : antItemSize / 3 + 1;
            grid = mWidth / (countGrid + 1);
        }
        // Overrides the 8 columns set in buildLayout.
        answerGrid.setNumColumns(countGrid);
        // Item height is 90 percent of the width, rounded down, e.g. 135 px gives 121 px.
        int heightGap = grid * 90 / 100;
        answerAdapter.setItemSize(grid, heightGap);
    }

    /**
     * 刷新答案列表
     */
    public void refreshAnswerList() {
        // answerList is null until setData loads a level with word items.
        answerAdapter.setAnswers(answerList);
    }


    /**
     * 设置当前选中view
     *
     * @param view 即将设置为选中状态的view
     */
    public void setCurSelectView(TextView view) {

        // The old selected cell goes back to INPUT unless its tag state is RIGHT, so a confirmed
        // cell keeps its look.
        TextView currentTV = textViews[curSelectedX][curSelectedY];
        if (currentTV != null) {
            CellTag curCellTag = BigIdiomViewHelper.getCellTag(currentTV);
            if (curCellTag == null || curCellTag.getState() == null || curCellTag.getState() != BigIdiomViewHelper.State.RIGHT) {
                BigIdiomViewHelper.setCellState(BigIdiomViewHelper.State.INPUT, currentTV);
            }
        }

        CellTag cellTag = BigIdiomViewHelper.getCellTag(view);
        if (cellTag != null) {
            int wordItemXPos = cellTag.wordItem.xPos;
            int wordItemYPos = cellTag.wordItem.yPos;

            setCurSelectPosition(wordItemXPos, wordItemYPos);
            BigIdiomViewHelper.setCellState(BigIdiomViewHelper.State.SELECT, view);
        } else {
            // Without a tag the coordinates stay, but the old cell was already set to INPUT, so no
            // cell looks selected.
            LogUtil.error(TAG + " setCurSelectView no tag exception");
        }

    }


    /**
     * 是否通关成功
     *
     * @return
     */
    public boolean isAllCorrect() {
        // Only tagged cells count, and each needs a word item plus non-empty text equal to that
        // item's text. Untagged cells are ignored, so a grid with no tagged cells returns true.
        for (int j = 0; j < textViews.length; j++) {
            for (int i = 0; i < textViews[j].length; i++) {
                TextView tv = textViews[j][i];
                CellTag cell = (CellTag) tv.getTag();
                String text = tv.getText().toString();
                if (cell != null && (cell.getWordItem() == null || TextUtils.isEmpty(text) || !text.equals(cell.getWordItem().text))) {
                    return false;
                }
            }
        }
        return true;
    }

    private TextView getTextView() {
        // Inflated with no parent, so buildLayout supplies the layout params. Ids rise from 123456
        // in creation order, which the relative rules depend on. Cells start invisible,
        // unclickable and DISABLE until setData.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_idiomppp_game, null);
        textView.setId(nextViewId++);
        textView.setClickable(false);
        textView.setFocusable(false);
        textView.setVisibility(View.INVISIBLE);
        textView.setText("");
        ViewUtil.applyTextStyle(textView);
        BigIdiomViewHelper.setCellState(BigIdiomViewHelper.State.DISABLE, textView);
        return textView;
    }

    /**
     * 设置点击事件
     */
    public void setIdiomPPPListener(GameListener listener) {
        // Every callback site checks for null, so passing null turns callbacks off.
        this.listener = listener;
    }

    /**
     * BigIdiomGameView的回调接口
     */
    public interface GameListener {
        /**
         * 回答一个成语
         *
         * @param idiomList 成语实例，此处由于存在交叉点，所以是一个list
         */
        public void onIdiomsCorrect(List<IdiomPPP> idiomList);


        /**
         * 所有的都回答
         */
        public void onAllAnswersCorrect();

        /**
         * 回调点击监听
         *
         * @param view
         */
        public void onCellClick(View view);
    }
}
