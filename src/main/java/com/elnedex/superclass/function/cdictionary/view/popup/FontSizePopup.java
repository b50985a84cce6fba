/*
 * Shows a title-less dialog with three font-size options, highlights the one matching the mode
 * stored in AppDatabase, and on a tap saves mode 1, 2 or 3, updates the highlight, closes the
 * dialog and passes the chosen size to the listener. The option views are looked up in show(), so
 * onClick depends on show() having run first. setListener must also be called before any option is
 * tapped, because onClick calls the listener directly.
 */
package com.elnedex.superclass.function.cdictionary.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.elnedex.superclass.R;
import com.elnedex.superclass.function.cdictionary.database.AppDatabase;

/**
 * 字体大小调节popup
 */
public class FontSizePopup implements DialogInterface.OnCancelListener, View.OnClickListener{
	
	public interface FontSizeListener{
		public void onFontSizeSelected(int fontsize);
	}
	private Context context;
	private View smallOption,mediumOption,bigOption;
	private ImageView smallImage,mediumImage,bigImage;
	private Dialog dialog;
	private FontSizeListener listener;
	/**
	 * Builds the dialog and inflates its layout once; the child views are resolved later, in
	 * show().
	 */
	public FontSizePopup(Context context){
		this.context = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fontsize_setting_popup);
	}
	
	/**
	 * Each call re-resolves the option views and re-registers this object as their click listener.
	 * Only the stored mode's image gets the selected background here; the other two keep whatever
	 * background they already had.
	 */
	public void show(){
		smallOption = dialog.findViewById(R.id.fontsize_small_id);
		mediumOption = dialog.findViewById(R.id.fontsize_medium_id);
		bigOption = dialog.findViewById(R.id.fontsize_big_id);
		smallImage = (ImageView)dialog.findViewById(R.id.fontsize_small_image_id);
		mediumImage = (ImageView)dialog.findViewById(R.id.fontsize_medium_image_id);
		bigImage = (ImageView)dialog.findViewById(R.id.fontsize_big_image_id);
		smallOption.setOnClickListener(this);
		mediumOption.setOnClickListener(this);
		bigOption.setOnClickListener(this);
		// 1 小号, 2 中号, 3 大号
		switch (AppDatabase.getInstance().getMode()) {
		case 1:
			smallImage.setBackgroundResource(R.drawable.zc_fontsize_bg_seleted);
			break;
		case 2:
			mediumImage.setBackgroundResource(R.drawable.zc_fontsize_bg_seleted);
			break;
		case 3:
			bigImage.setBackgroundResource(R.drawable.zc_fontsize_bg_seleted);
			break;
		// Any stored mode other than 1, 2 or 3 leaves no option highlighted.
		default:
			break;
		}
		dialog.setOnCancelListener(this);
		dialog.show();
	}
	
	public void dismiss(){
		dialog.dismiss();
	}
	
	public void setListener(FontSizeListener listener){
		this.listener = listener;
	}
	
	/**
	 * Cancelling the dialog closes it without saving a mode or notifying the listener.
	 */
	@Override
	public void onCancel(DialogInterface dialogInterface) {
	}

	/**
	 * Finds the tapped option by comparing it with each option view and saves that option's mode.
	 * Only when setMode returns true does it move the highlight, close the dialog and notify the
	 * listener; on false the dialog stays open and nothing changes.
	 */
	@Override
	public void onClick(View v) {
		if(v.equals(smallOption)){
			boolean setModeResult = AppDatabase.getInstance().setMode(1);
			if(setModeResult){
				smallImage.setBackgroundResource(R.drawable.zc_fontsize_bg_seleted);
				mediumImage.setBackgroundResource(R.drawable.zc_fontsize_bg);
				bigImage.setBackgroundResource(R.drawable.zc_fontsize_bg);
				dismiss();
				// The listener runs after dismiss(), so it sees the dialog already closed.
				listener.onFontSizeSelected(1);
			}
		}else if(v.equals(mediumOption)){
			boolean setModeResult = AppDatabase.getInstance().setMode(2);
			if(setModeResult){
				smallImage.setBackgroundResource(R.drawable.zc_fontsize_bg);
				mediumImage.setBackgroundResource(R.drawable.zc_fontsize_bg_seleted);
				bigImage.setBackgroundResource(R.drawable.zc_fontsize_bg);
				dismiss();
				listener.onFontSizeSelected(2);
			}
		}else if(v.equals(bigOption)){
			boolean setModeResult = AppDatabase.getInstance().setMode(3);
			if(setModeResult){
				smallImage.setBackgroundResource(R.drawable.zc_fontsize_bg);
				mediumImage.setBackgroundResource(R.drawable.zc_fontsize_bg);
				bigImage.setBackgroundResource(R.drawable.zc_fontsize_bg_seleted);
				dismiss();
				listener.onFontSizeSelected(3);
			}
		}
	}
}
