/*
 * Shows a panel with the result of a finished poem. It inflates its own layout, binds the text
 * fields and five buttons, and fills the poem's title and author, its sentences joined by
 * newlines, its translation and a gold reward. show fills the panel, decides which buttons appear,
 * stores the DialogListener and makes the view visible. Submit, cancel, share and double clicks go
 * to that listener, while dismiss only hides the panel. isShowing reflects the panel's visibility.
 */
package com.elnedex.superclass.games.ogpoemclear.view;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinotia.base.view.widget.SimpleMarqueeTextView;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.ogpoemclear.model.PoemClear;

/**
 * The panel shows and hides itself by visibility rather than running as a dialog window.
 */
public class PoemClearPassedView extends PercentRelativeLayout {
    private Context context;

    public TextView goldText;
    public SimpleMarqueeTextView titleText;
    public TextView contentText;
    public TextView translateText;
    public TextView sentenceText;
    public TextView doubleText;

    public Button btnSubmit;
    public Button btnCancel;
    public Button btnShare;
    public Button btnDouble;
    public Button btnDismiss;

    public PoemClearPassedView(Context context) {
        super(context);
        init(context);
    }

    public PoemClearPassedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PoemClearPassedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this view as the parent makes the layout's views its children, which is
        // why the findViewById calls below succeed.
        LayoutInflater.from(context).inflate(R.layout.ogdialog_poemclear_pass, this);
        btnSubmit = findViewById(R.id.btn_submit);
        btnCancel = findViewById(R.id.btn_cancel);
        btnShare = findViewById(R.id.btn_share);
        btnDouble = findViewById(R.id.btn_doubule);
        btnDismiss = findViewById(R.id.btn_dismiss);

        contentText = findViewById(R.id.tv_text);
        goldText = findViewById(R.id.tv_gold);
        titleText = findViewById(R.id.tv_poemtitle);
        translateText = findViewById(R.id.tv_translate);
        doubleText = findViewById(R.id.tv_double);

        sentenceText = findViewById(R.id.tv_poemsentence);
        // Each click goes through the listener field, so clicks before show or
        // setDialogBtnOnClickListener do nothing.
        btnSubmit.setOnClickListener(v -> onSubmitClick(v));
        btnCancel.setOnClickListener(v -> onCancelClick(v));
        btnShare.setOnClickListener(v -> onShareClick(v));
        btnDismiss.setOnClickListener(v -> onDismissClick(v));
        btnDouble.setOnClickListener(v -> onDoubleClick(v));
    }

    private void onSubmitClick(View v) {
        if (listener != null) {
            listener.onSubmit();
        }
    }

    private void onCancelClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onShareClick(View v) {
        if (listener != null) {
            listener.onShare();
        }
    }

    private void onDismissClick(View v) {
        this.hide();
    }

    private void onDoubleClick(View v) {
        if (listener != null) {
            listener.onDouble();
        }
    }

    /**
     * Passes empty labels, which keeps the buttons visible with the layout's own text while
     * applying the given backgrounds.
     */
    public void show(String text, int gold, PoemClear poemclear, int submitBackRes, int cancelBackRes,
                     int shareBackRes, DialogListener listener) {
        show(text, gold, poemclear, "", "", "", submitBackRes, cancelBackRes, shareBackRes, listener);
    }

    /**
     * Passes zero backgrounds, which keeps the layout's backgrounds while applying the given
     * labels.
     */
    public void show(String text, int gold, PoemClear poemclear, String submitText, String cancelText,
                     String shareText, DialogListener listener) {
        show(text, gold, poemclear, submitText, cancelText, shareText, 0, 0, 0, listener);
    }

    public void show(String text, int gold, PoemClear poemclear, String submitText, String cancelText,
                     String shareText, int submitBackRes, int cancelBackRes, int shareBackRes, DialogListener listener) {
        // A null text keeps whatever the content view showed before.
        if (text != null) {
            contentText.setText(text);
        }
        // The gold value is shown with a plus sign; for example, 30 gives "+30".
        goldText.setText("+" + gold);
        String title = poemclear.getPoemName();
        if (!TextUtils.isEmpty(poemclear.getAuthor())) {
            // Spaces are removed from the author, full-width parentheses become square brackets,
            // and the result is wrapped in ASCII parentheses after two spaces. For example, title
            // T and author "甲（乙）" give "T  (甲[乙])".
            title += "  (" + poemclear.getAuthor().replaceAll(" ", "")
                    .replaceAll("（", "[").replaceAll("）", "]").trim() + ")";
        }
        // Newlines go only between sentences, so the last line has no trailing break.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < poemclear.getPoemSentences().size(); i++) {
            sb.append(poemclear.getPoemSentences().get(i));
            if (i < poemclear.getPoemSentences().size() - 1) {
                sb.append("\n");
            }
        }
        titleText.setText(title);
        sentenceText.setText(sb);
        // Four leading spaces indent the translation's first line.
        translateText.setText("    "+poemclear.getTranslate());
        // A null text or a negative background hides the button. An empty text keeps the label,
        // and a zero background keeps the layout's background.
        if (submitText != null && submitBackRes >= 0) {
            btnSubmit.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(submitText)) {
                btnSubmit.setText(submitText);
            }
            if (submitBackRes > 0) {
                btnSubmit.setBackgroundResource(submitBackRes);
            }
        } else {
            btnSubmit.setVisibility(View.GONE);
        }

        if (cancelText != null && cancelBackRes >= 0) {
            btnCancel.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(cancelText)) {
                btnCancel.setText(cancelText);
            }
            if (cancelBackRes > 0) {
                btnCancel.setBackgroundResource(cancelBackRes);
            }
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        // Share is hidden on every show, whatever text or background is passed for it.
        btnShare.setVisibility(View.GONE);

        // Each show replaces the listener, so the latest caller receives the clicks.
        setDialogBtnOnClickListener(listener);
        setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE, so the panel also gives up its layout space.
     */
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Only VISIBLE counts as showing; an INVISIBLE panel reports false.
     */
    public boolean isShowing() {
        boolean isVisble = (getVisibility() == VISIBLE);
        return isVisble;
    }

    /**
     * Receives the panel's button clicks. Dismiss is handled inside the view and has no callback.
     */
    public interface DialogListener {

        public void onSubmit();

        public void onCancel();

        public void onShare();

        public void onDouble();
    }

    private DialogListener listener;

    public Button getBtnDouble() {
        return btnDouble;
    }

    /**
     * A null text hides the double-reward line; any other value, including an empty one, shows it.
     */
    public void setDoubleText(String doubleText) {
        if (doubleText != null) {
            this.doubleText.setVisibility(View.VISIBLE);
            this.doubleText.setText(doubleText);
        } else {
            this.doubleText.setVisibility(View.GONE);
        }
    }
    public void setDialogBtnOnClickListener(DialogListener listener) {
        this.listener = listener;
    }
}
