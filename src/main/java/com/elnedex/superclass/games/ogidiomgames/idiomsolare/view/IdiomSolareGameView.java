/*
 * Builds a rowCount by columnCount grid of TextViews sized from the screen width and runs an
 * idiom-chain puzzle on it. setData loads a level: it tags each cell with the idioms that pass
 * through it and its right character, and makes hidden positions clickable. A click selects a cell
 * and clears it, and setAnswer writes a chosen answer into the selected cell. setAnswer then
 * checks every idiom through that cell, reports idioms that are now right and a finished board to
 * the ChainListener, and moves the selection to an empty cell. textViews, sequenceViews and
 * curRow/curColumn are shared by all of these methods, and layoutGrid or resetGrid must run before
 * setData, which reads every cell of textViews.
 */
package com.elnedex.superclass.games.ogidiomgames.idiomsolare.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.player.SoundPlayer;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.brinotia.base.util.view.ViewUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.ogidiomgames.idiomsolare.model.IdiomSolare;
import com.elnedex.superclass.games.ogidiomgames.idiomsolare.model.IdiomSolareAnswer;
import com.elnedex.superclass.games.ogidiomgames.idiomsolare.model.IdiomSolareLevel;
import com.elnedex.superclass.games.ogidiomgames.idiomsolare.model.IdiomSolarePosition;
import com.elnedex.superclass.games.ogidiomgames.idiomsolare.view.IdiomSolareViewHelper.State;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IdiomSolareGameView extends RelativeLayout {
	private static final String TAG = "IdiomSolareGameView";
	/**
	 * On a large screen the grid uses this percentage of the screen width, for example 1080 px
	 * becomes 648 px.
	 */
	public static final int LARGE_SCREEN_PERCENT = 60;
	public int rowCount = 10;
	public int columnCount = 10;

	public int cellSpacing = 3;
	public int padding = 10;
	public int topMargin = 10;
	/**
	 * Allocated from the default 10 by 10 size. resetGrid reallocates it when the size changes.
	 */
	public TextView[][] textViews = new TextView[rowCount][columnCount];
	public List<IdiomSolare> solares = new ArrayList<IdiomSolare>();
	/**
	 * Maps each idiom's sequence number to its cells, in the order of the idiom's positions.
	 * setData fills it, and it is read to check answers and find empty cells.
	 */
	public Map<Integer, List<TextView>> sequenceViews = new HashMap<Integer, List<TextView>>();
	/**
	 * curRow and curColumn index textViews in top-down row order, after flipRow has been applied,
	 * and mark the selected cell.
	 */
	public int curRow;
	public int curColumn;
	public float scale = 0f;
	private RelativeLayout gridLayout;
	public ChainListener chainListener;

	private Context           context;
	private SoundPlayer       soundPlayer;

	/**
	 * Cells take ids counting up from this value, so the RelativeLayout rules in layoutGrid can
	 * refer to cells created earlier.
	 */
	private int nextViewId = 123456;

	public IdiomSolareGameView(Context context) {
		super(context);
		init(context);
	}

	public IdiomSolareGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public IdiomSolareGameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 初始化上下文和音效
	 *
	 * @param baseContext
	 */
	private void init(Context baseContext) {
		this.context = baseContext;

		// Loads both the click sound and the right-answer sound, but this class only plays the
		// click.
		soundPlayer = new SoundPlayer(this.context, R.raw.click, R.raw.answerright);
	}

	public void layoutGrid() {
		boolean isLarge = ScreenUtil.isLargeScreen(this.context);
		int screenWidth = ScreenUtil.getScreenWidth(this.context);
		int viewWidth = 0;
		if (isLarge) {
			// 如果是大屏幕
			viewWidth = screenWidth * LARGE_SCREEN_PERCENT / 100;
		} else {
			viewWidth = screenWidth;
		}
		LogUtil.debug("initView viewWidt" + viewWidth+" screenWidth="+screenWidth+"  isLarge="+isLarge+" screenWidth="+screenWidth);

		// 计算每个格子的宽度
		int cellWidth = (viewWidth - padding * 2 - cellSpacing * (columnCount - 1)) / columnCount;

		int cellHeight = (int) (cellWidth * 0.97);

		LayoutParams wrapLayoutParam = null;

		LayoutParams linearlayoutrlayoutParams = null;

		// Each call adds a new grid container to this view. resetGrid removes all views first, so
		// only one grid remains.
		gridLayout = new RelativeLayout(context);
		wrapLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wrapLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		gridLayout.setId(nextViewId-1);
		gridLayout.setLayoutParams(wrapLayoutParam);
		this.addView(gridLayout);

		// 逐个创建格子并设置位置
		for (int rowj = 0; rowj < rowCount; rowj++) {
			for (int cloumni = 0; cloumni < columnCount; cloumni++) {
				TextView textView = null;

				textView = getTextView();
				textViews[rowj][cloumni] = textView;
				// The row and column are stored on the cell so setCurSelectView can recover the
				// coordinates from the view alone.
				textView.setTag(R.id.id_tag_rowx, rowj);
				textView.setTag(R.id.id_tag_cloumy, cloumni);

				// 处理第0行第0列
				if (rowj == 0 && cloumni == 0) {
	                linearlayoutrlayoutParams = new LayoutParams(cellWidth, cellHeight);
	                textView.setLayoutParams(linearlayoutrlayoutParams);
	                linearlayoutrlayoutParams.topMargin = topMargin;
	                linearlayoutrlayoutParams.leftMargin = padding;
	                gridLayout.addView(textView);
				}
				else if (cloumni % columnCount == 0) { // 如果是第一列的话，需要设置成前一行的第一个textview下方
					linearlayoutrlayoutParams = new LayoutParams(cellWidth, cellHeight);
					linearlayoutrlayoutParams.addRule(RelativeLayout.BELOW, textViews[rowj - 1][0].getId());
					linearlayoutrlayoutParams.addRule(RelativeLayout.ALIGN_LEFT, textViews[rowj - 1][0].getId());
					textView.setLayoutParams(linearlayoutrlayoutParams);
					linearlayoutrlayoutParams.topMargin = cellSpacing;
					gridLayout.addView(textView);
				}
				else // 其他列，需要设置成前一个textview的右方
				{
					linearlayoutrlayoutParams = new LayoutParams(cellWidth, cellHeight);
					// RIGHT_OF together with ALIGN_TOP chains each cell to the right of the
					// previous one on the same row.
					linearlayoutrlayoutParams.addRule(RelativeLayout.RIGHT_OF, textViews[rowj][cloumni - 1].getId());
					linearlayoutrlayoutParams.addRule(RelativeLayout.ALIGN_TOP, textViews[rowj][cloumni - 1].getId());
					textView.setLayoutParams(linearlayoutrlayoutParams);
					linearlayoutrlayoutParams.leftMargin = cellSpacing;
					gridLayout.addView(textView);
				}
			}
		}
	}

	private void playClickSound() {
		soundPlayer.play(R.raw.click);
	}

	/**
	 * The array is reallocated before layoutGrid, which fills it by index. All level data on the
	 * old cells is lost, so setData has to be called again.
	 */
	public void resetGrid(int rowCount, int columnCount) {
		this.rowCount = rowCount;
		this.columnCount = columnCount;
		textViews = new TextView[this.rowCount][this.columnCount];
		removeAllViews();
		layoutGrid();
	}

	/**
	 * 格子点击处理，清空已有文字并记录选中位置
	 *
	 * @param itemView
	 * @param rowx
	 * @param cloumny
	 */
	private void onItemClick(View itemView, int rowx, int cloumny) {
		// The listener is notified before the cell is cleared, so it still sees the cell's old
		// text.
		playClickSound();
		if (chainListener != null) {
			chainListener.onItemClick(itemView, rowx, cloumny);
		}
		TextView itemTextView = (TextView) itemView;
		LogUtil.debug(TAG, TAG + " doItemOnClick点击 " + rowx + " " + cloumny + " " + itemTextView.getText());

		// 已有文字的话清空
		if (!TextUtils.isEmpty(itemTextView.getText())) {
			itemTextView.setText("");
		}

		@SuppressWarnings("unchecked")
		List<IdiomSolare> tagIdiomList = (List<IdiomSolare>) itemView.getTag(R.id.id_tag_idiom);
		LogUtil.debug(TAG, TAG + " setAnswer tagIdiomList=" + tagIdiomList.size());
		// 点击位置所属成语的格子恢复成显示或可填写状态
		for (IdiomSolare idiom : tagIdiomList) {
			List<TextView> sequenceAnswerItem = sequenceViews.get(idiom.getSequence());
			for (TextView answerItemView : sequenceAnswerItem) {
				// 获取该格子的状态
				State itemState = (State) answerItemView.getTag(R.id.id_tag_state);
				LogUtil.debug(TAG, TAG + " setAnswer itemState=" + itemState + "  " + answerItemView.isClickable());
				// Non-clickable cells are fixed characters and go back to SHOW. Editable cells in
				// INPUT, SELECT or RIGHT drop to INPUT, so an idiom that was marked right loses
				// that mark as soon as one of its cells is clicked.
				if (!answerItemView.isClickable()) {
					IdiomSolareViewHelper.setState(State.SHOW, answerItemView);
				} else {
					if (itemState == State.INPUT || itemState == State.SELECT || itemState == State.RIGHT) {
						IdiomSolareViewHelper.setState(State.INPUT, answerItemView);
					}
				}

			}
		}
		// 标记上次点击改变
		itemTextView.setBackgroundResource(R.drawable.bg_chain_select);
		if (itemTextView != textViews[curRow][curColumn]) {
			textViews[curRow][curColumn].setBackgroundResource(R.drawable.bg_chain_idiom);
		}

		// 记录这次点击
		curRow = rowx;
		curColumn = cloumny;

	}
	public TextView getCurTextView() {
		return textViews[curRow][curColumn];
	}

	/**
	 * 当前点击位置设置答案
	 *
	 * @param chainAnswer
	 */
	public void setAnswer(IdiomSolareAnswer chainAnswer) {
		// 把文本作为答案
		// 点击的view
		TextView curSelectView = textViews[curRow][curColumn];
		// 将之前设置了该答案的格子的answer清空
		for (int i = 0; i < textViews.length; i++) {
			// Removes the chainanswer tag from any cell that already holds an answer with the same
			// position, so one answer object is bound to only one cell. That cell's text is left
			// as it was.
			for (int j = 0; j < textViews[i].length; j++) {
				IdiomSolareAnswer tempChainAnswer = (IdiomSolareAnswer) textViews[i][j].getTag(R.id.id_tag_chainanswer);
				if (tempChainAnswer != null && tempChainAnswer.position == chainAnswer.position) {
					textViews[i][j].setTag(R.id.id_tag_chainanswer, null);
					LogUtil.debug(TAG, TAG + " setAnswer 去除之前view设置了该答案的tag");
				}
			}
		}

		curSelectView.setTag(R.id.id_tag_chainanswer, chainAnswer);
		// 设置答案
		curSelectView.setText(chainAnswer.text);
		LogUtil.debug(TAG, TAG + " setAnswer curSelectedRow=" + curRow + " + curSelectdCloumn=" + curColumn + " chainAnswer=" + chainAnswer);

		@SuppressWarnings("unchecked")
		List<IdiomSolare> tagIdiomList = (List<IdiomSolare>) curSelectView.getTag(R.id.id_tag_idiom);
		// A cell with no idiom tag only receives the text. No checking or selection change
		// follows.
		if (tagIdiomList != null && tagIdiomList.size() > 0) {
			LogUtil.debug(TAG, TAG + " setAnswer tagIdiomList=" + tagIdiomList.size());

			List<IdiomSolare> correctChainItems = new ArrayList<IdiomSolare>();

			for (IdiomSolare idiom : tagIdiomList) {
				// An idiom counts as right only when every one of its cells holds text equal to
				// that cell's right-text tag.
				boolean isItemRight = true;
				List<TextView> sequenceAnswerItem = sequenceViews.get(idiom.getSequence());
				for (TextView answerItemView : sequenceAnswerItem) {
					// 判断对不对

					// 获取该成语位置的正确汉字
					String rightText = (String) answerItemView.getTag(R.id.id_tag_righttext);
					String answerText = answerItemView.getText().toString();
					if (TextUtils.isEmpty(answerText) || !answerText.equals(rightText)) {
						// 成语中只要其中一个是错的，这个成语就不对
						isItemRight = false;

					}

					// 当前点击的设置成选中状态，之前填写答案的其他位置设置成填写过答案的状态，填写的答案是否正确不考虑
					State itemState = (State) answerItemView.getTag(R.id.id_tag_state);
					// The edited cell is shown as selected, unless an idiom checked earlier in
					// this call already marked it right.
					if (answerItemView == curSelectView && correctChainItems.isEmpty()) {
						IdiomSolareViewHelper.setState(State.SELECT, answerItemView);
					} else {
						// Cells in any state other than INPUT keep their state and styling here.
						if (itemState == State.INPUT) {
							IdiomSolareViewHelper.setState((State.INPUT), answerItemView);
						}
					}

				}

				// Every cell of a completed idiom becomes RIGHT, including the edited cell, even
				// if it was just set to SELECT.
				if (isItemRight) {
					// 成语对的话，都设置成对的状态
					for (TextView answerItemView : sequenceAnswerItem) {
						IdiomSolareViewHelper.setState(State.RIGHT, answerItemView);
					}
					LogUtil.debug(TAG, TAG + " 答对了 " + idiom.getName());
					correctChainItems.add(idiom);
				}

			}

			// 该答案填写后，所属的成语回答正确的回调
			if (chainListener != null && correctChainItems.size() > 0) {
				LogUtil.debug(TAG, TAG + " 回调回答正确 " + correctChainItems.size());
				// Reports every idiom completed by this one entry. For example, a cell where two
				// idioms cross can complete both, and the list then has two items.
				chainListener.onAnswerCorrect(correctChainItems);
			}
			// Checks the whole board, not only the idioms through the edited cell.
			boolean isCompleteWord = isAllCorrect();
			// 回调全部回答正确
			if (chainListener != null && isCompleteWord) {
				LogUtil.debug(TAG, TAG + " 回调全部回答正确 ");
				chainListener.onAllCorrect();
			}
			// 没有全部回答对的话，获取下一个填写答案位置
			if (!isCompleteWord) {
				// 获取点击的这个汉字所属第一个成语下第一个没有填写答案的位置，此位置即编辑选中位置
				IdiomSolare clickFirstIdiom = tagIdiomList.get(0);
				boolean isHasSetFocus = false;
				List<TextView> sequenceAnswerItem = sequenceViews.get(clickFirstIdiom.getSequence());
				for (int j = 0; j < sequenceAnswerItem.size(); j++) {
					TextView answerItemView = sequenceAnswerItem.get(j);
					String answerText = answerItemView.getText().toString();
					// 没有答案的位置获得焦点，找到就退出
					if (TextUtils.isEmpty(answerText)) {
						setCurSelectView(answerItemView);
						isHasSetFocus = true;
						break;
					}
				}
				// If no cell anywhere is empty, which happens when the board is full but some
				// cells are wrong, the selection stays where it was.
				if (!isHasSetFocus) {
					// 把所有成语的第一个空位都找一遍
					Iterator<Map.Entry<Integer, List<TextView>>> it = sequenceViews.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry<Integer, List<TextView>> entry = it.next();
						List<TextView> chainAnswerItems = entry.getValue();
						for (int i = 0; i < chainAnswerItems.size(); i++) {
							TextView answerItemView = chainAnswerItems.get(i);
							String answerText = answerItemView.getText().toString();
							// 没有答案的位置获得焦点，找到就退出
							if (TextUtils.isEmpty(answerText)) {
								setCurSelectView(answerItemView);
								isHasSetFocus = true;
								break;
							}
						}
						if (isHasSetFocus) {
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * 获取没有填写答案的位置个数
	 * 
	 * @return
	 */
	public int getNoAnswerCount() {
		// Counts cells whose state is anything but DISABLE and whose text is empty. SHOW cells
		// hold their text, so in practice only editable cells add to the count, including ones
		// cleared by a click.
		int count = 0;
		for (int i = 0; i < textViews.length; i++) {
			for (int j = 0; j < textViews[i].length; j++) {

				String answerText = textViews[i][j].getText().toString();

				// 可填写且没有答案的位置计数
				State state = (State)textViews[i][j].getTag(R.id.id_tag_state);
				if (state!=State.DISABLE) {
					if (TextUtils.isEmpty(answerText)) {
						count++;
					}
				}
			}
		}
		LogUtil.debug(TAG+" 获取没有填写答案的位置个数为："+count);
		return count;
	}

	public void setCurSelectView(TextView tv) {
		// Array entries are null until layoutGrid has run, so the previous selection is only
		// restyled when it exists. It falls back to INPUT unless it is RIGHT.
		TextView curSelectView = textViews[curRow][curColumn];
		if (curSelectView != null) {
			State itemState = (State) curSelectView.getTag(R.id.id_tag_state);
			// 之前选中的如果答案是正确的还是正确的，没正确的是填写答案的状态
			if (itemState == null || itemState != State.RIGHT) {
				// UI
				IdiomSolareViewHelper.setState(State.INPUT, curSelectView);
			}
		}
		// tv must be a grid cell carrying the row and column tags, otherwise unboxing the null tag
		// throws.
		curRow = (Integer) tv.getTag(R.id.id_tag_rowx);
		curColumn = (Integer) tv.getTag(R.id.id_tag_cloumy);
		// UI
		IdiomSolareViewHelper.setState(State.SELECT, tv);
	}

	public boolean isAllCorrect() {
		// With an empty map this returns true. The break only leaves the current idiom, but the
		// result is already false by then.
		Iterator<Map.Entry<Integer, List<TextView>>> it = sequenceViews.entrySet().iterator();
		boolean isAllCorrect = true;
		while (it.hasNext()) {
			Map.Entry<Integer, List<TextView>> entry = it.next();
			List<TextView> chainAnswerItems = entry.getValue();

			for (int i = 0; i < chainAnswerItems.size(); i++) {
				TextView answerItemView = chainAnswerItems.get(i);
				String rightText = (String) answerItemView.getTag(R.id.id_tag_righttext);
				String answerText = answerItemView.getText().toString();
				// 有一个格子不正确就不是全部正确
				if (TextUtils.isEmpty(answerText) || !answerText.equals(rightText)) {
					isAllCorrect = false;
					break;
				}
			}
		}
		return isAllCorrect;
	}

	/**
	 * 设置成语接龙数据
	 *
	 * @param level
	 */
	public void setData(IdiomSolareLevel level) {
		// 清空所有数据，全部填充成默认样式
		for (int i = 0; i < textViews.length; i++) {
			for (int j = 0; j < textViews[i].length; j++) {
				textViews[i][j].setText("");
				textViews[i][j].setClickable(false);
				textViews[i][j].setTag(R.id.id_tag_chainanswer, null);
				textViews[i][j].setTag(R.id.id_tag_idiom, null);
				textViews[i][j].setTag(R.id.id_tag_righttext, null);
				textViews[i][j].setVisibility(VISIBLE);
				IdiomSolareViewHelper.setState(State.DISABLE, textViews[i][j]);
			}
		}
		// solares and sequenceViews are cleared only when a level with idioms is given. A null
		// level leaves a blank grid while both collections keep their earlier entries.
		if (level != null && level.getIdioms() != null) {

			solares.clear();
			sequenceViews.clear();

			// 标记所有成语的答案坐标和clickable，设置tag
			for (final IdiomSolare idiom : level.getIdioms()) {
				List<TextView> idiomViews = new ArrayList<TextView>();
				solares.add(idiom);
				sequenceViews.put(idiom.getSequence(), idiomViews);
				for (IdiomSolarePosition position : idiom.getPositions()) {
					// Level rows count from the bottom. With 10 rows, rowX 0 maps to row 9 of
					// textViews.
					final int rowx = flipRow(position.getRowX());
					final int cloumny = position.getCloumnY();
					final TextView view = textViews[rowx][cloumny];

					// 给对应单元格设置一个List，存放包含该单元格的成语
					@SuppressWarnings("unchecked")
					List<IdiomSolare> tagIdiomList = (List<IdiomSolare>) view.getTag(R.id.id_tag_idiom);
					// A cell where idioms cross collects every idiom through it. The contains
					// check keeps an idiom from being added twice if it lists the same cell twice.
					if (tagIdiomList == null) {
						tagIdiomList = new ArrayList<IdiomSolare>();
					}
					if (!tagIdiomList.contains(idiom)) {
						tagIdiomList.add(idiom);
					}
					view.setTag(R.id.id_tag_idiom, tagIdiomList);
					view.setTag(R.id.id_tag_righttext, position.getText());

					if (position.isVisible()) {
						// 固定的，不可编辑
						view.setText(position.getText());
						IdiomSolareViewHelper.setState(State.SHOW, view);
					} else {
						// 设置成可编辑的
						IdiomSolareViewHelper.setState(State.INPUT, view);
						view.setText("");
						// rowx and cloumny are captured per cell, so each listener reports its own
						// coordinates to onItemClick.
						view.setClickable(true);
						view.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								onItemClick(v, rowx, cloumny);
							}
						});
					}
					idiomViews.add(view);
				}
			}

			// 第一个成语的首个可填位置设置为选中状态
			for (IdiomSolarePosition position : level.getIdioms().get(0).getPositions()) {
				if (!position.isVisible()) {
					curRow = flipRow(position.getRowX());
					curColumn = position.getCloumnY();
					IdiomSolareViewHelper.setState(State.SELECT, textViews[curRow][curColumn]);
					break;
				}
			}

			// 生成动画
			for (int i = 0; i < textViews.length; i++) {
				for (int j = 0; j < textViews[i].length; j++) {
					TextView itemTextView = textViews[i][j];
					itemTextView.setVisibility(VISIBLE);
					if (itemTextView.getAnimation() != null) {
						LogUtil.debug(TAG + " itemTextView has anim");
						itemTextView.startAnimation(itemTextView.getAnimation());
					} else {
						LogUtil.debug(TAG + " itemTextView new  anim");
						TranslateAnimation animation = null;
						// Odd columns start offset by the negated sums of the cell's and this
						// view's left and top. Even columns start offset by this view's right and
						// bottom. Both slide back to place over 1000 ms, and each row starts 200
						// ms after the one above it, so row 3 begins at 600 ms.
						if (j % 2 != 0) {
							animation = new TranslateAnimation(-itemTextView.getLeft() - getLeft(), 0, -itemTextView.getTop() - getTop(), 0);
						} else {
							animation = new TranslateAnimation(getRight(), 0, getBottom(), 0);
						}
						animation.setDuration(1000);
						animation.setStartOffset(i * 200);
						animation.setFillAfter(false);
						itemTextView.startAnimation(animation);
					}
				}
			}

		}
	}

	/**
	 * 翻转行号，外部数据的行号从下往上计数，本类的行号从上往下计数
	 * 
	 * @param flipCloumn
	 * @return
	 */
	public int flipRow(int flipCloumn) {
		// Maps bottom-up row numbers to top-down ones. With rowCount 10, 0 becomes 9 and 9 becomes
		// 0.
		return rowCount - 1 - flipCloumn;
	}

	/**
	 * Each call takes the next id from nextViewId, which layoutGrid's relative rules rely on.
	 */
	private TextView getTextView() {
		TextView textView = new TextView(context);
		textView.setId(nextViewId++);
		textView.setClickable(false);
		textView.setFocusable(false);
		textView.setVisibility(View.INVISIBLE);
		textView.setText("");
		ViewUtil.styleTextView(textView);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

		IdiomSolareViewHelper.setState(State.DISABLE, textView);
		// The later setTextSize call replaces the 20 sp size set above. rowCount is read when the
		// cell is created, and resetGrid updates it before layoutGrid runs, so a new grid gets the
		// matching size.
		if (rowCount > 10) {
			// 字号小一点
		    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

		} else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

		}

		return textView;
	}

	public void setChainListener(ChainListener chainListener) {
		this.chainListener = chainListener;
	}

	/**
	 * 成语接龙事件监听，可用回调查看是否接龙完成
	 *
	 */
	public interface ChainListener {
		// textview的点击事件监听
		void onItemClick(View view, int rowx, int cloumny);

		// 填写完一个答案后，回答正确的成语
		void onAnswerCorrect(List<IdiomSolare> correctChainItems);

		// 全部回答正确

		void onAllCorrect();
	}
}
