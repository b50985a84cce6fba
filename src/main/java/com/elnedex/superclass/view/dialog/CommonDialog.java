/*
 * Builds, shows and returns a two-button confirmation dialog: the caller supplies the message and
 * both button labels, and each button reports to an optional listener before it dismisses the
 * dialog.
 */
package com.elnedex.superclass.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnedex.superclass.R;

public class CommonDialog {
    /**
     * The dialog is already visible when it is returned, so callers need the result only if they
     * want to dismiss it themselves.
     */
    public static Dialog createCommonDialog(Context context, String msg, String ok, String cancle, boolean alignCenter, final CommonDialogListener listener) {
        final Dialog dialog = new Dialog(context, R.style.commondialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_common, null);
        TextView msgtv = (TextView) v.findViewById(R.id.commondialog_tipmsg);
        // Centred text sits in the middle both ways; otherwise it starts at the leading edge.
        if (alignCenter) {
            msgtv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else {
            msgtv.setGravity(Gravity.START);
        }
        msgtv.setText(msg);
        Button okbtn = (Button) v.findViewById(R.id.commondialog_ok);
        okbtn.setText(ok);
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and the button then only dismisses.
                if (listener != null) {
                    listener.onEnsure();
                }
                dialog.dismiss();
            }
        });

        Button cancelbtn = (Button) v.findViewById(R.id.commondialog_cancel);
        cancelbtn.setText(cancle);
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        // Cancelling with the back key closes the dialog without calling onCancel, because only
        // the cancel button reaches the listener.
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    public interface CommonDialogListener {
        void onEnsure();

        void onCancel();
    }
}
