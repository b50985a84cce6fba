/*
 * Replaces TextView's own text drawing with line-by-line drawing that justifies wrapped lines. It
 * takes line breaks from the view's existing Layout and draws every character with the view's own
 * paint. A line that ends without a newline and is not the last line has its spare width spread
 * evenly between characters. All other lines are drawn as they are at the left edge. lineY and
 * viewWidth are reset at the start of each onDraw and shared with drawJustifiedLine.
 */
package com.elnedex.superclass.function.novel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifyTextView extends TextView {
    private int lineY = 0;
    private int viewWidth;
    private TextPaint paint;

    public JustifyTextView(Context context) {
        super(context);
        initPaint();
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * Uses the TextView's own paint, with the text color taken once at construction.
     */
    private void initPaint() {
        paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only what this loop draws appears; the first baseline
        // sits one text size below the top and each line moves it down by the line height.
        lineY = 0;
        viewWidth = getMeasuredWidth();
        lineY += getTextSize();
        String str = getText().toString();
        Layout layout = getLayout();
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            String line = str.substring(lineStart, lineEnd);
            if (isLineWrapped(line)) {
                if (i == lineCount - 1) {
                    canvas.drawText(line, 0, lineY, paint);
                } else {
                    // The measured width covers the whole line, including any two-space indent.
                    drawJustifiedLine(canvas, line, StaticLayout.getDesiredWidth(str, lineStart, lineEnd, paint));
                }
            } else {
                canvas.drawText(line, 0, lineY, paint);
            }
            lineY += getLineHeight();
        }
    }

    private void drawJustifiedLine(Canvas canvas, String line, float f) {
        float x = 0;
        if (hasIndent(line)) {
            canvas.drawText("  ", x, lineY, paint);
            x = x + StaticLayout.getDesiredWidth("  ", paint);
            line = line.substring(2);
        }
        // Example: a view 300 wide, a line measured at 270 and 11 remaining characters give a gap
        // of 30 / 10 = 3 after each character.
        float word_spacing = (viewWidth - f) / (line.length() - 1);
        for (int j = 0; j < line.length(); j++) {
            String word = String.valueOf(line.charAt(j));
            float desiredWidth = StaticLayout.getDesiredWidth(word, paint);
            canvas.drawText(word, x , lineY, paint);
            x = x + desiredWidth + word_spacing;
        }
    }

    /**
     * Needs more than three characters, so a short line that starts with two spaces is still
     * stretched as a whole.
     */
    private boolean hasIndent(String line) {
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    private boolean isLineWrapped(String line) {
        // A line that does not end in a newline was broken by wrapping; empty lines count as not
        // wrapped and are drawn plainly.
        return line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }
}
