/*
 * Supplies a text tip view and its placement values through the methods of interface c. Content
 * can be set before or after the view exists. setContentText stores the text and updates any views
 * already created, and a(inflater) applies the stored text when it builds them. Calling
 * setContentText with true before a(inflater) has no visible effect on the arrow.
 */
package com.elnedex.superclass.view.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.binioter.guideview.c;
import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.R;

public class GuideTextTip implements c {

    /**
     * Default values returned by a(), b(), c() and d(). Callers may change these public fields
     * before they are read.
     */
    public int anchorPosition = 4; //锚点位置
    public int width = 32;
    public int offsetX = 0;
    public int offsetY = 30;

    private TextView textView;
    private ImageView arrowView;

    private String content;

    @Override
    public View a(LayoutInflater inflater) {//提示文字
        // Inflated without a parent, so the root's layout params come from whatever container
        // later adds it.
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.component_text, null);
        textView = (TextView) relativeLayout.findViewById(R.id.tv_content);
        arrowView = (ImageView) relativeLayout.findViewById(R.id.iv_arrow);
        // The arrow always starts hidden. Only a later setContentText(..., true) shows it.
        arrowView.setVisibility(View.GONE);
        textView.setText(content);
        return relativeLayout;
    }

    public void setContent(String content){
        setContentText(content, false);
    }

    public void setContentText(String content,boolean showSign){
        this.content = content;
        if (textView != null) {
            textView.setText(this.content);
        }
        if (arrowView != null) {
            arrowView.setVisibility(showSign?View.VISIBLE:View.GONE);
        }
        LogUtil.debug("****** setContent");
    }

    @Override
    public int a() {
        LogUtil.debug("****** getAnchor");
        return anchorPosition;
    }

    @Override
    public int b() {
        return width;
    }

    @Override
    public int c() {
        return offsetX;
    }

    @Override
    public int d() {
        return offsetY;
    }
}
