/*
 * A results panel that inflates its own layout into itself and shows a title, a result text and an
 * optional coin award. Its four buttons forward clicks to a ResultActionListener supplied by
 * showResult, so clicks before the first showResult call do nothing. The panel's own visibility is
 * its shown state: showResult makes it VISIBLE, hide makes it GONE, and isShowing reads it back.
 */
package com.elnedex.superclass.games.view;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.util.view.ViewUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.util.AppUtils;

/**
 * 看图片猜结果对话框
 *
 */
public class ImgGuessResultView extends PercentRelativeLayout {

    private Context context;
    private Button shareButton, cancelButton, nextButton, doubleButton;
    private TextView titleView,contentView,doubleTextView;
    private TextView awardView;
    private RelativeLayout awardLayout;
    private ResultActionListener listener;

    public ImgGuessResultView(Context context) {
        super(context);
        init(context);
    }

    public ImgGuessResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImgGuessResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from every constructor, so the child views are bound however the view is created.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ogdialog_game_result, this);
        shareButton=findViewById(R.id.btn_share);
        cancelButton=findViewById(R.id.btn_cancel);
        nextButton=findViewById(R.id.btn_next);
        doubleButton=findViewById(R.id.btn_double);
        titleView=findViewById(R.id.tv_title);
        contentView=findViewById(R.id.tv_content);
        doubleTextView=findViewById(R.id.tv_double);
        awardView=findViewById(R.id.tv_awardcontent);
        awardLayout=findViewById(R.id.rl_awardcontent);

        // The share button is hidden in both branches: INVISIBLE keeps its space in the layout,
        // while GONE gives that space up.
        shareButton.setVisibility(AppUtils.shouldShowAd()?View.INVISIBLE:View.GONE);

        ViewUtil.applyTypeface(titleView,contentView,awardView);

        shareButton.setOnClickListener(v -> onShareClick(v));
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        nextButton.setOnClickListener(v -> onNextClick(v));
        doubleButton.setOnClickListener(v -> onDoubleClick(v));
    }

    /**
     * Each click handler checks the listener for null because the listener is only set when
     * showResult runs.
     */
    private void onShareClick(View view) {
        if (listener != null) {
            listener.onShare();
        }
    }

    private void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onNextClick(View view) {
        if (listener != null) {
            listener.onNext();
        }
    }

    private void onDoubleClick(View view) {
        if (listener != null) {
            listener.onDouble();
        }
    }

    /**
     * 显示闯关结果
     *
     */
    public void showResult(String title, String result, int award,ResultActionListener listener) {
        // Replaces any earlier listener, so the buttons report to the one passed in the latest
        // call.
        this.listener = listener;

        //奖励学币
        if (award > 0) {
            // For an award of 5 the label reads the prefix followed by 5; a zero or negative award
            // hides the row with INVISIBLE, so the title and content keep their positions.
            awardView.setText("恭喜获得奖励学币："+award);
            awardLayout.setVisibility(VISIBLE);
        } else {
            awardLayout.setVisibility(INVISIBLE);
        }
        titleView.setText(title);
        contentView.setText(result);
        contentView.setGravity(Gravity.LEFT);

        this.setVisibility(VISIBLE);
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    public boolean isShowing(){
        // Checks only this view's own flag, not whether its parents are visible.
        return this.getVisibility()==VISIBLE;
    }

    public Button getBtnDouble() {
        return doubleButton;
    }
    /**
     * 翻倍文字
     * @param text 	为null时隐藏，有就显示 
     */
    public void setDoubleText(String text){
        // A null text hides the label with INVISIBLE, which keeps its space reserved; an empty
        // string still counts as text and leaves the label visible.
        if(text!=null){
            doubleTextView.setVisibility(VISIBLE);
            doubleTextView.setText(text);
            
        }else{
            doubleTextView.setVisibility(INVISIBLE);
        }
    }

    public interface ResultActionListener {

        void onShare();

        void onCancel();

        void onNext();

        void onDouble();
    }
}
