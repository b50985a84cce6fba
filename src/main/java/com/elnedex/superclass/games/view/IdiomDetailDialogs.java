/*
 * Builds and shows a centred popup describing one idiom that is looked up in the local idiom
 * store. The static show method creates the inner dialog and sets its content view, which binds
 * the three text views and the back button. It then sizes the window and calls loadIdiom, so the
 * views exist before they are filled. loadIdiom reads the record through IdiomInfoDao and writes
 * the title, pronunciation and explanation, or a placeholder text when no record is found.
 */
package com.elnedex.superclass.games.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.ogidiomgames.idiominfo.IdiomInfoDao;
import com.elnedex.superclass.games.ogidiomgames.model.IdiomInfo;

/**
 * 成语详情对话框
 *
 */
public class IdiomDetailDialogs {

    /**
     * Returns null without building anything when the context is null or the idiom is null or
     * empty; otherwise it returns the dialog even if showing it threw.
     */
    public static Dialog show(Context context, String idiom) {
        if (context != null && !TextUtils.isEmpty(idiom)) {
            IdiomDetailDialog dialog = new IdiomDetailDialog(context, R.style.baseMydialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dia_idiom_detail, null);
            dialog.setContentView(view);

            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            // Sizes are integer percentages of the screen: on a 1080 by 1920 screen the window is
            // 1080*70/100 = 756 wide and 1920*40/100 = 768 tall.
            lp.width = ScreenUtil.getScreenWidth(context) * 70 / 100;
            lp.height = ScreenUtil.getScreenHeight(context) * 40 / 100;
            dialog.getWindow().setAttributes(lp);

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            dialog.loadIdiom(idiom);

            // A failure to show is printed and swallowed, so the caller still gets the dialog
            // object back.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dialog;
        }
        return null;
    }


    public static class IdiomDetailDialog extends Dialog {

        public Context context;
        public TextView titleView, pinyinView,explainView;
        public IdiomInfo idiomInfo;

        public IdiomDetailDialog(Context context, int theme) {
            super(context, theme);
            this.context = context;

        }

        @Override
        public void setContentView(View view) {
            // Views are looked up after super.setContentView because findViewById searches the
            // content just set; loadIdiom depends on these fields being bound.
            super.setContentView(view);

            titleView = findViewById(R.id.tv_title);
            pinyinView = findViewById(R.id.tv_pinyin);
            explainView = findViewById(R.id.tv_content);

            findViewById(R.id.btn_back).setOnClickListener(v -> onBackClick(v));
        }

        private void onBackClick(View view) {
            dismiss();
        }

        public void loadIdiom(String idiom) {
            idiomInfo = IdiomInfoDao.getInstance(context).findByIdiom(idiom);
            // The title shows the requested text whether or not a record exists.
            titleView.setText(idiom);
            if (idiomInfo!=null&&!TextUtils.isEmpty(idiomInfo.getIdiom())) {

                String pinyin = TextUtils.isEmpty(idiomInfo.getPronounce()) ? "" : idiomInfo.getPronounce();
                pinyinView.setText(pinyin);

                // Provenance is appended on a new line only when it is non-empty, so the text has
                // either one or two labelled parts.
                String result= "【解释】" + idiomInfo.getExplain();
                if (!TextUtils.isEmpty(idiomInfo.getProvenance())) {
                    result+="\n【出处】" + idiomInfo.getProvenance();
                }
                explainView.setText(result);
            }else{
                pinyinView.setText("");
                explainView.setText("暂未收集该成语");
            }
        }
    }//end inner class
}
