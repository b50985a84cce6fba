/*
 * Shows a layout for the case with no detail result. It holds a name text plus download and open
 * buttons, and all three report clicks to this view's own onClick, which does nothing with them.
 * The text to query is only stored, and hideButtons removes both buttons from the layout.
 */
package com.elnedex.superclass.function.cdictionary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnedex.superclass.R;

public class DetailNullView extends LinearLayout implements View.OnClickListener {

	private Context context;
	private TextView nameText, downloadButton, openButton;
	private String queryText;
	private boolean needQuery;

	public DetailNullView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public DetailNullView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.zc_detail_null_view, this);

		nameText = (TextView) findViewById(R.id.deatil_kkdict_name);
		downloadButton = (TextView) findViewById(R.id.detail_null_download_button);
		openButton = (TextView) findViewById(R.id.detail_null_open_kkdict_button);
		nameText.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		openButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}

	public void setNeedQueryText(String needQueryText) {
		this.queryText = needQueryText;
	}

	/**
	 * Only the download and open buttons are hidden; the name text stays visible.
	 */
	public void hideButtons() {
		needQuery = false;
		downloadButton.setVisibility(View.GONE);
		openButton.setVisibility(View.GONE);
	}
}
