/*
 * Shows a dialog that lets the user pick one of two post types, reports the choice as a boolean
 * and then closes. createPostTypeDialog inflates the layout, and the overridden setContentView
 * binds the two choice rows and fills in the tip text. It then styles the title, sizes the window
 * to 80% of the screen width and shows the dialog. The tip comes from DataCenter's extra property
 * when that text holds "##" line markers, and from a built-in text otherwise.
 */
package com.elnedex.superclass.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.exp.DataCenter;

public class PostTypeDialogs {
    private static final String TAG = "i";

    public static Dialog createPostTypeDialog(Context context, PostTypeListener listener) {
        if (context == null) {
            return null;
        }
        final PostTypeDialog dialog = new PostTypeDialog(context, R.style.baseMydialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_article_mold, null);
        dialog.setContentView(dialogView);
        // Assigned after setContentView because it is read only when a row is clicked, not while
        // the views are bound.
        dialog.listener = listener;

        // A failure while styling the title is printed and ignored, so the dialog is still sized
        // and shown.
        try {
            dialog.titleLayout.setBackgroundResource(R.drawable.shape_bg_dialog_title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Integer arithmetic: a 1080 px wide screen gives 1080 * 80 / 100 = 864 px.
        lp.width = ScreenUtil.getScreenWidth(context) * 80 / 100;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static class PostTypeDialog extends Dialog {
        public Context context;
        public RelativeLayout studyLayout;
        public RelativeLayout friendLayout;
        public TextView tipView;
        @SuppressWarnings("ALL")
        RelativeLayout titleLayout;
        PostTypeListener listener;

        public PostTypeDialog(Context context, int theme) {
            super(context, theme);
            this.context = context;
        }

        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
            studyLayout = (RelativeLayout) findViewById(R.id.rl_type_study);
            friendLayout = (RelativeLayout) findViewById(R.id.rl_type_friend);
            tipView = findViewById(R.id.tv_tip);
            studyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // true means the study row was picked and false the friend row; the listener
                    // is called before the dialog is dismissed.
                    listener.OnSubmit(true);
                    dismiss();
                }
            });
            friendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnSubmit(false);
                    dismiss();
                }
            });

            String writeDiaMsg = DataCenter.getInstance().getExtraProperty2().writeDiaMsg;
            String defTip = "学习圈只能发学习相关内容，其他请发朋友圈\n" +
                    "发文可能会被复制转发，请勿发表自己介意别人复制转发的文章。";
            // The property replaces the default only when it is non-empty and contains "##"; text
            // without the marker is ignored. Each "##" becomes a line break, so "A##B" shows as A
            // and B on two lines.
            if (!TextUtils.isEmpty(writeDiaMsg) && writeDiaMsg.contains("##")) {
                defTip = writeDiaMsg.replaceAll("##", "\n");
            }

            tipView.setText(defTip);
        }
    }

    public interface PostTypeListener {
        void OnSubmit(boolean isStudy);
    }
}
