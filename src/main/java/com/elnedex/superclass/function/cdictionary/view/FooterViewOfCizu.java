/*
 * Inflates a footer layout holding one search button and forwards its clicks to a caller-set
 * listener through onFooterButtonClick. The context must be an Activity, since inflation goes
 * through the Activity's layout inflater.
 */
package com.elnedex.superclass.function.cdictionary.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elnedex.superclass.R;

public class FooterViewOfCizu extends LinearLayout implements View.OnClickListener {

	private Context context;
	private Button searchButton;
	private OnFooterButtonClickListener listener;

	public interface OnFooterButtonClickListener {
		void onFooterButtonClick();
	}

	public FooterViewOfCizu(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public FooterViewOfCizu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public void setFooterButtonClickListener(
			OnFooterButtonClickListener listener) {
		this.listener = listener;
	}

	private void initViews() {
		LinearLayout rootView = (LinearLayout) ((Activity) context).getLayoutInflater()
				.inflate(R.layout.zc_footer_cizu, this);
		searchButton = (Button) rootView
				.findViewById(R.id.footer_cizu_baidu_search_button_id);
		searchButton.setOnClickListener(this);
	}

	/**
	 * A listener must be set before the button is clicked, as it is called without a null check.
	 */
	@Override
	public void onClick(View v) {
		if (v.equals(searchButton)) {
			listener.onFooterButtonClick();
		}
	}
}
