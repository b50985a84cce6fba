/*
 * Wraps a title-less Dialog that shows a message with up to two buttons. The setters only record
 * text, visibility and listeners in fields. show() then looks up the layout's views, applies those
 * values and wires the buttons and the cancel callback, so a setter called after show() takes
 * effect only at the next show(). Button clicks are only forwarded to the caller's listeners and
 * do not close the dialog; dismiss() must be called for that.
 */
package com.elnedex.superclass.function.cdictionary.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnedex.superclass.R;

/**
 * 自定义提示对话框
 */
public class DictAlertDialog {
	private Dialog                   dialog;
	private Context                  context;
	private TextView                 contentView;

	/**
	 * Left null unless set; the matching button then shows no text.
	 */
	private String                   okText     = null;
	private String                   cancelText = null;
	private String                   contentText;

	private android.view.View.OnClickListener cancelListener, okListener;

	private Button cancelButton, okButton;
	private ImageView splitLine;
	private boolean                  showCancel = true;
	private boolean                  showOk     = true;
	/**
	 * Called from the dialog's cancel callback, which fires when the dialog is cancelled, for
	 * example by the back key when cancelable, and not when dismiss() is called.
	 */
	private OnCancelListener         dismissListener;

	public DictAlertDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.zc_dictalert_dialog);
	}

	public void setContentText(int text) {
		this.contentText = this.context.getResources().getString(text);
	}

	public void setContentText(String contentText) {
		this.contentText = contentText;
	}

	public void setCancelText(int resId) {
		this.cancelText = context.getResources().getString(resId);
	}

	public void setCancelText(String text) {
		this.cancelText = text;
	}

	public void setOkText(int resId) {
		this.okText = context.getResources().getString(resId);
	}

	public void setOkText(String text) {
		this.okText = text;
	}

	public void setShowCancel(boolean visible) {
		this.showCancel = visible;
	}

	public void setShowOk(boolean visible) {
		this.showOk = visible;
	}

	/**
	 * Passed straight to the Dialog, so unlike the other setters it applies immediately.
	 */
	public void setCancelable(boolean b) {
		dialog.setCancelable(b);
	}

	public void setCancelListener(android.view.View.OnClickListener listener) {
		cancelListener = listener;
	}

	public void setOkListener(android.view.View.OnClickListener listener) {
		okListener = listener;
	}

	public void setDismissListener(OnCancelListener listener) {
		dismissListener = listener;
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	/**
	 * 显示对话框
	 */
	public void show() {
		contentView = (TextView) dialog
				.findViewById(R.id.text_content);
		splitLine = (ImageView) dialog.findViewById(R.id.image_split_line);
		cancelButton = (Button) dialog.findViewById(R.id.button_cancel);
		okButton = (Button) dialog.findViewById(R.id.button_ok);

		// 设置显示内容
		contentView.setText(contentText);
		// The split line starts visible and is hidden if either button is hidden, so it shows only
		// when both buttons do.
		splitLine.setVisibility(View.VISIBLE);

		// 取消按钮
		if (showCancel) {
			cancelButton.setText(cancelText);
			cancelButton.setVisibility(View.VISIBLE);
		} else {
			splitLine.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
		}

		// 确定按钮
		if (showOk) {
			okButton.setText(okText);
			okButton.setVisibility(View.VISIBLE);
		} else {
			splitLine.setVisibility(View.GONE);
			okButton.setVisibility(View.GONE);
		}

		// 取消监听
		cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
			}
		});

		// 确定监听
		okButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if (okListener != null) {
					okListener.onClick(v);
				}
			}
		});

		// 取消监听
		dialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (dismissListener != null) {
					dismissListener.onCancel(dialog);
				}
			}
		});

		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
