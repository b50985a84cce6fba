/*
 * Builds a title bar with back and more buttons; the more button opens a drop-down popup with
 * settings, font-size and a third button. Back and font-size events go out through
 * OnHeaderButtonClickListener. The font-size path runs through a FontSizePopup that calls back
 * into onFontSizeSelected, which forwards the chosen size. The popup window is created once in
 * initViews and reused for every press of more. Its buttons share this view's onClick with the
 * header buttons, which tells them apart by reference.
 */
package com.elnedex.superclass.function.cdictionary.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnedex.superclass.R;
import com.elnedex.superclass.function.aboutset.activity.SettingActivity;
import com.elnedex.superclass.function.cdictionary.model.db.ZcFavoriteInfo;
import com.elnedex.superclass.function.cdictionary.view.popup.FontSizePopup;

public class ZcHeaderView extends LinearLayout implements View.OnClickListener, FontSizePopup.FontSizeListener {

	private static final int MENU_ID_BASE = 600;
	private static final int MENU_ID_SECOND = MENU_ID_BASE + 1;
	private static final int MENU_ID_THIRD = MENU_ID_BASE + 2;
	
	private Context context;
	private Button backButton, moreButton;
	private ZcFavoriteInfo.FavoriteWord wordInfo;
	private PopupWindow popupWindow;
	private TextView settingButton, fontSizeButton, tradeButton;
	private TextView titleView;
	private boolean isMarked, isFavorite;
	private OnHeaderButtonClickListener headerListener;
	
	public interface OnHeaderButtonClickListener {
		void onBackClick();
		void onFontSizeChanged(int fontSize);
	}
	
	public ZcHeaderView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public ZcHeaderView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public ZcHeaderView(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews();
	}
	
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.zc_header, this);
		
		backButton = (Button) findViewById(R.id.header_back_button_id);
		moreButton = (Button) findViewById(R.id.header_more_button_id);
		titleView = (TextView) findViewById(R.id.header_title_textview_id);
		backButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);

		// Inflated with no parent, since the layout belongs to the PopupWindow rather than this
		// view.
		View popupLayout = LayoutInflater.from(context).inflate(R.layout.zc_header_popup, null);
		settingButton = (TextView) popupLayout.findViewById(R.id.header_setting_button_id);
		fontSizeButton = (TextView) popupLayout.findViewById(R.id.header_fontsize_button_id);
		tradeButton = (TextView) popupLayout.findViewById(R.id.header_trade_button_id);
		settingButton.setOnClickListener(this);
		fontSizeButton.setOnClickListener(this);
		tradeButton.setOnClickListener(this);
		
		popupLayout.setFocusableInTouchMode(true);
		// create popup window to display more buttons.
		popupWindow = new PopupWindow(popupLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		// With a background drawable set and focus on, the popup closes on an outside touch or the
		// back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
	}

	/**
	 * wordInfo must not be null. Spaces in its pinyin are replaced with % in the passed object
	 * itself, so the caller's instance changes too; an empty or null pinyin is left as is.
	 */
	public void setWordInfo(ZcFavoriteInfo.FavoriteWord wordInfo) {
		this.wordInfo = wordInfo;
		if (!TextUtils.isEmpty(this.wordInfo.pinyin)) {
			this.wordInfo.pinyin = this.wordInfo.pinyin.replace(" ", "%");
		}
	}
	
	public void setTitleText(int resId) {
		titleView.setText(resId);
	}

	public void setOnHeaderButtonClickListener(OnHeaderButtonClickListener headerListener) {
		this.headerListener = headerListener;
	}
	
	@Override
	public void onClick(View v) {
		// headerListener must be set before back is pressed or a size is chosen, as it is called
		// without a null check.
		if (v.equals(backButton)) {
			headerListener.onBackClick();
		} else if (v.equals(moreButton)) {
			popupWindow.showAsDropDown(moreButton);
		} else if (v.equals(settingButton)) {
			popupWindow.dismiss();
			context.startActivity(new Intent(context, SettingActivity.class));
		} else if (v.equals(tradeButton)) {
			// trade button: no action
		} else if (v.equals(fontSizeButton)) {
			// The more popup is closed after the font-size popup opens, so only the new popup
			// stays showing.
			FontSizePopup popup = new FontSizePopup(context);
			popup.show();
			popup.setListener(this);
			popupWindow.dismiss();
		}
	}

	@Override
	public void onFontSizeSelected(int fontSize) {
		headerListener.onFontSizeChanged(fontSize);
	}
}
