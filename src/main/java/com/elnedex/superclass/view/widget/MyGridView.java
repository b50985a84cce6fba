/*
 * GridView that measures to its full content height and, when dividerColor is non-zero, draws cell
 * borders over its children after they are drawn. drawDividers works from the column count implied
 * by the first child's width.
 */
package com.elnedex.superclass.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 以最大高度测量,使所有行都能显示
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so the size is shifted down to fit.
		// AT_MOST with this large limit lets every row be measured.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/**
	 * Zero turns the dividers off. The field has no setter, so a new value only shows on the next
	 * draw.
	 */
	public int dividerColor = 0;

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dividerColor != 0){//设置了分割线颜色
			drawDividers(canvas);
		}
	}

	private void drawDividers(Canvas canvas) {
		View view = getChildAt(0);
		if (view == null)
			return;
		// Example: a grid width of 1000 and a cell width of 250 give 4 columns. Later steps treat
		// all cells as this wide, with no spacing.
		int totalColumn = getWidth() / view.getWidth(); // 表格的总列数

		int childCount = getChildCount();
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(dividerColor);

		// 绘制表格的行,列
		for (int i = 0; i < childCount; i++) {
			View cellView = getChildAt(i);
			// This is the count of cells in full rows: 10 children and 4 columns give 8, so the
			// 9th and 10th cells form the partial last row.
			int lastRows = childCount - childCount % totalColumn; // 除去最后一行剩余items的position
			if ((i + 1) % totalColumn == 0) { // 最后一列
				canvas.drawLine(cellView.getLeft(), cellView.getBottom(),
						cellView.getRight(), cellView.getBottom(), paint);

			} else if ((i + 1) > lastRows) { // 最后一行
				canvas.drawLine(cellView.getRight(), cellView.getTop(),
						cellView.getRight(), cellView.getBottom(), paint);
			} else { // 其它
				canvas.drawLine(cellView.getRight(), cellView.getTop(),
						cellView.getRight(), cellView.getBottom(), paint);
				canvas.drawLine(cellView.getLeft(), cellView.getBottom(),
						cellView.getRight(), cellView.getBottom(), paint);
			}
		}

		int leftCells = childCount % totalColumn; // 计算最后一行有几个cell
		if (leftCells != 0) {
			// With 10 children and 4 columns, two lines are drawn, at the last cell's right edge
			// and one cell width further, carrying the column dividers through the empty slots.
			for (int i = 0; i < totalColumn - leftCells; i++) {
				View lastRowCell = getChildAt(childCount - 1);
				canvas.drawLine(lastRowCell.getRight() + lastRowCell.getWidth()
						* i, lastRowCell.getTop(), lastRowCell.getRight()
						+ lastRowCell.getWidth() * i, lastRowCell.getBottom(),
						paint);
			}
		}
	}

}
