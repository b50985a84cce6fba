/*
 * Draws a short text centred in a square cell. The XML constructors read four styled attributes:
 * cell size, a flag choosing the background, text colour and text size. They apply these and a
 * loaded typeface, then post a task that shifts the text up by half its extra height. setTextSize
 * resizes the square from a pixel size and repeats that centring. The one-argument constructor
 * only inflates the layout. Pressed state and background resources go to the inner cell, not this
 * frame.
 */
package com.elnedex.superclass.function.cdictionary.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnedex.superclass.AppStyles;
import com.elnedex.superclass.R;
import com.elnedex.superclass.function.cdictionary.pinyin.DisplayUtil;
import com.elnedex.superclass.function.cdictionary.pinyin.FontLoader;

public class ZcTianZiView extends FrameLayout {
	private TextView textView;
	private View parentView;
	
	public ZcTianZiView(@NonNull Context context) {
		super(context);
		initView(context);
	}

	public ZcTianZiView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(context, attrs);
	}

	public ZcTianZiView(@NonNull Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyAttributes(context, attrs);
	}
	
	/**
	 * The context must be an Activity, as it is cast for the density lookup; the defaults are 48
	 * and 40 times that density for the cell size and text size.
	 */
	private void applyAttributes(Context context, AttributeSet attrs) {
		initView(context);
		
        Typeface tf = FontLoader.getTypeface(context, 1);
		
		TypedArray ta = context.obtainStyledAttributes(attrs,
				AppStyles.Styleable.TianziView);
		final float density = DisplayUtil.getScale((Activity) context);
		float tianZiWidth = ta.getDimension(0, 48 * density);
		boolean selfAware = ta.getBoolean(1, false);
		int textColor = ta.getColor(2, 0xFF333333);
		float mTzTextSize = ta.getDimension(3, 40 * density); // 字体大小
		ta.recycle();
		
		textView.setTextColor(textColor);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTzTextSize);
		
		// set tianzi width.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) parentView.getLayoutParams();
		// The cell is kept square: width and height both take the attribute's value truncated to
		// whole pixels.
		params.width = params.height = (int) tianZiWidth;
		parentView.setLayoutParams(params);
		
		// set tianzi background.
		if (selfAware) {
			parentView.setBackgroundResource(R.drawable.tian_zi_ge_selector);
		} else {
			parentView.setBackgroundResource(R.drawable.zc_hanzi_bg);
		}
		
		// set textview font type.
		textView.setTypeface(tf);
		
		// center text vertically.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// Example: text 57 px tall in a 48 px cell gives 9, rounded up to 10 and halved to
				// 5, so the top margin becomes -5 and the text moves up. For a negative odd
				// difference the remainder is -1, so no rounding runs and the division truncates
				// toward zero: -3 becomes -1, giving a top margin of 1.
				int diffVal = textView.getHeight() - parentView.getHeight();
				if (diffVal % 2 == 1) {
					diffVal += 1;
				}
				diffVal = diffVal / 2;

				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView
						.getLayoutParams();
				params.setMargins(params.leftMargin, -diffVal,
						params.rightMargin, params.bottomMargin);
				textView.setLayoutParams(params);
				
				textView.setVisibility(View.VISIBLE);
				parentView.setVisibility(View.VISIBLE);
			}
		});
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.zc_tian_zi_view, this);
		
		textView = (TextView) view.findViewById(R.id.text_view);
		parentView = view.findViewById(R.id.text_parent);
	}

	public void setHanziText(String text) {
		textView.setText(text);
	}
	
	public void setHanziText(CharSequence text) {
		textView.setText(text);
	}

	@Override
	public void setPressed(boolean pressed) {
		parentView.setPressed(pressed);
	}

	public void setTextSize(int size) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) parentView.getLayoutParams();
		// The cell side is six fifths of the text size in integer pixels, e.g. 40 gives 48 and 41
		// gives 49.
		params.width = params.height = size * 6 / 5;
		parentView.setLayoutParams(params);
		
		// center text vertically.
		parentView.post(new Runnable() {
			@Override
			public void run() {
				int diffVal = textView.getHeight() - parentView.getHeight();
				if (diffVal % 2 == 1) {
					diffVal += 1;
				}
				diffVal = diffVal / 2;

				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView
						.getLayoutParams();
				params.setMargins(params.leftMargin, -diffVal,
						params.rightMargin, params.bottomMargin);
				textView.setLayoutParams(params);

				textView.setVisibility(View.VISIBLE);
				parentView.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void setBackgroundResource(int resid) {
		parentView.setBackgroundResource(resid);
	}
}
