/*
 * Drives the letter grid of an idiom game. Each cell TextView carries a CellTag, and setCellState
 * keeps the tag's state, the background and the text color in step. A line is a run of adjacent
 * tagged cells. findLineStart finds where a line is read from: the top row for a column, the
 * highest column index for a row. getSelectedWords, getVerticalWord and getHorizontalWord walk a
 * line from there, and getSelectedWords also recolors both lines through updateLineStates.
 * collectIdioms works on WordItem positions instead of views and builds each word in the same
 * reading order.
 */
package com.elnedex.superclass.games.ogidiomppp.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brinotia.base.util.LogUtil;
import com.github.a.a.e;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.ogidiomppp.model.WordItem;

import java.util.ArrayList;
import java.util.List;

public class BigIdiomViewHelper {
    public static int inputTextColor = Color.parseColor("");
    public static int showTextColor = Color.rgb(Integer.parseInt("", 16), Integer.parseInt("", 16), Integer.parseInt("", 16));

    /**
     * RIGHT cells use the same text color as SHOW cells, so only the background tells them apart.
     */
    public static int rightTextColor = showTextColor;


    /**
     * Display states of a cell. setCellState maps each one to a background drawable and a text
     * color, and also stores it in the cell's CellTag.
     */
    public static enum State {
        DISABLE, SHOW, INPUT, RIGHT, SELECT
    }

    /**
     * Still changes the look when the view has no CellTag. DISABLE and SHOW share the shown text
     * color and INPUT and SELECT share the input color, so only the background separates the
     * states in each pair.
     */
    public static void setCellState(State state, TextView textView) {
        CellTag cellTag = getCellTag(textView);
        if (cellTag != null) {
            cellTag.setState(state);
        }
        if (state == State.DISABLE) {
            textView.setBackgroundResource(R.drawable.item_jielong_disable);
            textView.setTextColor(showTextColor);
        } else if (state == State.SHOW) {
            textView.setBackgroundResource(R.drawable.item_jielong_idiom);
            textView.setTextColor(showTextColor);
        } else if (state == State.INPUT) {
            textView.setBackgroundResource(R.drawable.item_jielong_idiom);
            textView.setTextColor(inputTextColor);
        } else if (state == State.RIGHT) {
            textView.setBackgroundResource(R.drawable.item_jielong_right);
            textView.setTextColor(rightTextColor);
        } else if (state == State.SELECT) {
            textView.setBackgroundResource(R.drawable.item_jielong_select);
            textView.setTextColor(inputTextColor);
        }
        textView.setTag(cellTag);
    }

    /**
     * Makes every cell in every row visible, then passes each cell to the e call chain with 1000L.
     */
    public static void showGrid(TextView[][] tvList, View view) {
        for (int i = 0; i < tvList.length; i++) {
            for (int j = 0; j < tvList[i].length; j++) {
                TextView tv = tvList[i][j];
                tv.setVisibility(View.VISIBLE);
                e.a(new View[]{tv})
                        .a(1000L)
                        .C()
                        .g();
            }
        }
    }

    /**
     * 通过成语列表信息获取所有可以匹配的成语列表
     */
    public static List<String> collectIdioms(List<WordItem> wordItemList) {
        List<String> idioms = new ArrayList<String>();
        // Indexes items by grid position so that neighbours can be looked up directly. Each
        // position must lie inside rowCount by columnCount, and a later item with the same
        // position replaces an earlier one.
        WordItem[][] items = new WordItem[BigIdiomGameView.rowCount][BigIdiomGameView.columnCount];
        for (WordItem item : wordItemList) {
            items[item.xPos][item.yPos] = item;
        }
        List<List<WordItem>> idiomsList = new ArrayList<List<WordItem>>();
        for (int x = 0; x < BigIdiomGameView.rowCount; x++) {
            for (int y = 0; y < BigIdiomGameView.columnCount; y++) {
                WordItem item = items[x][y];
                if (item != null) {
                    List<WordItem> idiomItems = new ArrayList<WordItem>();
                    idiomItems.add(item);
                    // Gathers the whole vertical run through this cell, scanning up and then down
                    // until an empty position. The list is not in reading order yet.
                    for (int i = x - 1; i >= 0; i--) {
                        if (items[i][y] != null)
                            idiomItems.add(items[i][y]);
                        else
                            break;
                    }
                    for (int i = x + 1; i < BigIdiomGameView.rowCount; i++) {
                        if (items[i][y] != null)
                            idiomItems.add(items[i][y]);
                        else
                            break;
                    }
                    // Only a cell with no vertical neighbour looks sideways, so a crossing cell
                    // yields just its column. Its row is picked up from row cells that have no
                    // vertical neighbour.
                    if (idiomItems.size() == 1) {
                        for (int j = y - 1; j >= 0; j--) {
                            if (items[x][j] != null)
                                idiomItems.add(items[x][j]);
                            else
                                break;
                        }
                        for (int j = y + 1; j < BigIdiomGameView.columnCount; j++) {
                            if (items[x][j] != null)
                                idiomItems.add(items[x][j]);
                            else
                                break;
                        }
                    }
                    // A lone cell with no neighbour does not form a word.
                    if (idiomItems.size() > 1) {
                        idiomsList.add(idiomItems);
                    }
                }
            }
        }
        for (List<WordItem> items1 : idiomsList) {
            // The first entry is the start cell and the second is the first neighbour found, so
            // equal columns mean a vertical run.
            boolean isVerticalLine = (items1.get(0).yPos == items1.get(1).yPos);
            // Reading starts at the top cell of a column or at the highest-column cell of a row.
            WordItem wordItem = findEdgeItem(isVerticalLine, items1);
            List<WordItem> orderItems = new ArrayList<WordItem>();
            orderItems.add(wordItem);
            // Steps one row down or one column lower each time. For example, a row holding columns
            // 2, 3 and 4 is read 4, 3, 2. The gathering loops stop at the first gap, so every step
            // lands on an item.
            while (orderItems.size() < items1.size()) {
                if (isVerticalLine) {
                    WordItem item = items[orderItems.get(orderItems.size() - 1).xPos + 1][wordItem.yPos];
                    orderItems.add(item);
                } else {
                    WordItem item = items[wordItem.getxPos()][orderItems.get(orderItems.size() - 1).yPos - 1];
                    orderItems.add(item);
                }
            }
            String idiom = "";
            for (WordItem item : orderItems) {
                idiom += item.text;
            }
            // A word is found up to once per cell it contains, for example three times for a
            // three-cell column, so only the first copy is kept, in discovery order.
            if (!idioms.contains(idiom)) {
                idioms.add(idiom);
                LogUtil.debug("getIdiomsByWordItems add " + idiom + " " + idioms.size());
            }
        }
        return idioms;
    }

    /**
     * Returns the reading start of a run: the smallest row index for a column, the largest column
     * index for a row. On ties the first item found is kept.
     */
    private static WordItem findEdgeItem(boolean isVerticalLine, List<WordItem> items) {
        WordItem wordItem = items.get(0);
        for (WordItem item : items) {
            if (isVerticalLine) {
                if (item.xPos < wordItem.getxPos()) {
                    wordItem = item;
                }
            } else {
                if (item.yPos > wordItem.getyPos()) {
                    wordItem = item;
                }
            }
        }
        return wordItem;
    }

    /**
     * Marks the tapped cell SELECT, then scans its column and its row. A line adds only the cells
     * whose shown text equals the expected WordItem text, so a partly filled line gives a shorter
     * string. A line turns RIGHT only when it has more than three cells and the built text is as
     * long as the cell count. That holds when every cell matched and each holds one character.
     * Returns the non-empty column text first, then the row text.
     */
    public static List<String> getSelectedWords(int x, int y, TextView[][] tvList) {
        String text = "";
        setCellState(State.SELECT, tvList[x][y]);

        //对纵向文本显示限制
        int index = findLineStart(true, x, y, tvList);
        List<TextView> textViewList = new ArrayList<TextView>();
        // Stops at the grid edge or at the first untagged cell.
        while (index < BigIdiomGameView.rowCount && tvList[index][y].getTag() != null) {
            TextView tv = tvList[index][y];
            CellTag cellTag = (CellTag) tv.getTag();
            String currentText = tv.getText().toString();
            if (!TextUtils.isEmpty(currentText) && currentText.equals(cellTag.getWordItem().text)) {
                text += currentText;
            }
            textViewList.add(tv);
            index++;
        }
        updateLineStates(x, y, textViewList.size() > 3 && textViewList.size() == text.length(), textViewList);
        String verticalText = text;

        //对横向文本的显示限制
        index = findLineStart(false, x, y, tvList);
        text = "";
        textViewList.clear();
        // The row scan runs from the highest column downward, matching findLineStart.
        while (index >= 0 && tvList[x][index].getTag() != null) {
            TextView tv = tvList[x][index];
            CellTag cellTag = (CellTag) tv.getTag();
            String currentText = tv.getText().toString();
            if (!TextUtils.isEmpty(currentText) && currentText.equals(cellTag.getWordItem().text)) {
                text += currentText;
            }
            textViewList.add(tv);
            index--;
        }
        updateLineStates(x, y, textViewList.size() > 3 && textViewList.size() == text.length(), textViewList);
        List<String> words = new ArrayList<String>();
        if (!TextUtils.isEmpty(verticalText))
            words.add(verticalText);
        if (!TextUtils.isEmpty(text))
            words.add(text);
        return words;
    }

    /**
     * Runs of fewer than three cells are left as they are, so a tapped cell with no line keeps
     * SELECT. A correct line turns wholly RIGHT. An incorrect line resets each cell: the tapped
     * cell to SELECT, revealed cells to SHOW and the rest to INPUT, which also clears any earlier
     * RIGHT.
     */
    private static void updateLineStates(int x, int y, boolean isCorrect, List<TextView> textViewList) {
        if (textViewList == null || textViewList.size() < 3)
            return;
        for (TextView tv : textViewList) {
            if (isCorrect) {
                setCellState(State.RIGHT, tv);
            } else {
                CellTag cellTag = getCellTag(tv);
                if (cellTag.getWordItem().xPos == x && cellTag.getWordItem().yPos == y) {
                    setCellState(State.SELECT, tv);
                } else if (cellTag.revealed) {
                    setCellState(State.SHOW, tv);
                } else {
                    setCellState(State.INPUT, tv);
                }
            }
        }
    }

    /**
     * Builds the column's expected word from the CellTags, ignoring what is displayed. A run
     * shorter than three characters gives an empty string.
     */
    public static String getVerticalWord(int x, int y, TextView[][] tvList) {
        int index = findLineStart(true, x, y, tvList);
        String text = "";
        while (index < BigIdiomGameView.rowCount && tvList[index][y].getTag() != null) {
            TextView tv = tvList[index][y];
            CellTag cellTag = (CellTag) tv.getTag();
            text += cellTag.getWordItem().text;
            index++;
        }
        return text.length() < 3 ? "" : text;
    }


    /**
     * Same as getVerticalWord but for the row, read from the highest column index down.
     */
    public static String getHorizontalWord(int x, int y, TextView[][] tvList) {
        int index = findLineStart(false, x, y, tvList);
        String text = "";
        while (index >= 0 && tvList[x][index].getTag() != null) {
            TextView tv = tvList[x][index];
            CellTag cellTag = (CellTag) tv.getTag();
            text += cellTag.getWordItem().text;
            index--;
        }
        return text.length() < 3 ? "" : text;
    }

    /**
     * For a column, walks upward and returns the top row of the tagged run. For a row, walks
     * toward higher columns and returns the last tagged one. For example, with x = 2 and y = 1 and
     * tags in columns 0 to 3, index goes 2, 3, 4 and stops at column 4, which is untagged or past
     * the edge, so it returns 3.
     */
    public static int findLineStart(boolean isVertical, int x, int y, TextView[][] tvList) {
        int min;
        if (isVertical) {
            int index = x - 1;
            while (index >= 0 && tvList[index][y].getTag() != null) {
                index--;
            }
            min = index + 1;
        } else {
            int index = y + 1;
            while (index < BigIdiomGameView.columnCount && tvList[x][index].getTag() != null) {
                index++;
            }
            min = index - 1;
        }
        return min;
    }

    /**
     * Returns null for a view without a tag, and throws ClassCastException if the tag is of
     * another type.
     */
    public static CellTag getCellTag(TextView tv) {
        return (CellTag) tv.getTag();
    }

}
