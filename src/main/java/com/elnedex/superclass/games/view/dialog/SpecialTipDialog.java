/*
 * Shows simple tip dialogs built from one layout with a title, a message and buttons. The first
 * pair of show overloads gives a single confirm button and can make the dialog non-cancelable. The
 * overload taking TipTwoButtonListener also reveals a second button. Every button calls its
 * listener, if one is given, and then always dismisses the dialog.
 */
package com.elnedex.superclass.games.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elnedex.superclass.R;

public class SpecialTipDialog {

    public interface TipConfirmListener {
        void onConfirm();
    }

    public interface TipTwoButtonListener {
        void onCancel();

        void onEnsure();
    }

    /**
     * Defaults to a cancelable dialog. Because show is overloaded on the listener type, a bare
     * null listener will not compile without a cast.
     */
    public static Dialog show(Context context, String title, String content, final TipConfirmListener listener) {
        return show(context, title, content, true, listener);
    }

    public static Dialog show(final Context context, String title, String content, boolean isCancel, final TipConfirmListener listener) {
        final Dialog dialog = new Dialog(context, R.style.special_dialog);

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_special_tip, null);
        TextView tipTitle = (TextView) root.findViewById(R.id.tv_title);
        TextView tipContent = (TextView) root.findViewById(R.id.tv_content);
        // The layout's cancel view is reused as the single confirm button and relabelled.
        TextView btnConfirm = (TextView) root.findViewById(R.id.tv_cancel);

        tipTitle.setText(title);
        tipContent.setText(content);
        btnConfirm.setText("确 定");

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(root);
        // When isCancel is false, the back key and outside touches do not close the dialog, so the
        // confirm button is the only way out.
        dialog.setCancelable(isCancel);
        dialog.show();
        return dialog;
    }

    public static Dialog show(Context context, String title, String content, final TipTwoButtonListener listener) {
        final Dialog dialog = new Dialog(context, R.style.special_dialog);

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_special_tip, null);
        TextView tipTitle = (TextView) root.findViewById(R.id.tv_title);
        TextView tipContent = (TextView) root.findViewById(R.id.tv_content);
        TextView btnConfirm = (TextView) root.findViewById(R.id.tv_cancel);
        TextView btnEnsure = (TextView) root.findViewById(R.id.tv_ensure);

        // The ensure button is made visible explicitly here; the single-button overload never
        // touches it.
        btnEnsure.setVisibility(View.VISIBLE);

        tipTitle.setText(title);
        tipContent.setText(content);
        // The first button reports onCancel here, while the second button reports onEnsure; both
        // then dismiss the dialog.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
                dialog.dismiss();
            }
        });
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEnsure();
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

}
