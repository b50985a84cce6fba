/*
 * Stand-in for XRichText's viewer (com.sendtion.xrichtext.RichTextView), a rich-text library no
 * registry serves. It is a scrolling column of texts and pictures; a tap on a picture is reported
 * to the click listener. Obfuscated names the code calls: a() = clearAllLayout,
 * a(index, path) = addImageViewAtIndex, a(index, text) = addTextViewAtIndex,
 * a_2 = OnRtImageClickListener with a(view, path) = onRtImageClick.
 */
package com.sendtion.xrichtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class RichTextView extends ScrollView {

    public interface a_2 {
        void a(View view, String imagePath);
    }

    private final LinearLayout allLayout;
    private a_2 clickListener;

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes reach only ScrollView in this stub; the library's RichTextView reads its own text
     * and image styling attributes from them.
     */
    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRtImageClickListener(a_2 listener) {
        this.clickListener = listener;
    }

    public int getLastIndex() {
        return allLayout.getChildCount();
    }

    public void a() {
        allLayout.removeAllViews();
    }

    public void a(int index, CharSequence text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextIsSelectable(true);
        allLayout.addView(textView, clamp(index), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void a(int index, final String imagePath) {
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setTag(imagePath);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.a(v, imagePath);
            }
        });
        layout.addView(imageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        allLayout.addView(layout, clamp(index), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        d.a().loadImage(imagePath, imageView, 0);
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, allLayout.getChildCount()));
    }
}
