/*
 * Shows a game result as an overlay panel inflated from a layout, with a title, a message and two
 * buttons. show fills in the text, picks the cancel button's label, stores the callback and makes
 * the panel visible. hide takes the panel out of layout with GONE. Button clicks go to whichever
 * callback the most recent show call stored.
 */
package com.elnedex.superclass.games.og2048.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnedex.superclass.R;

/**
 * 显示游戏结果
 */
public class Game2048ResultView extends PercentRelativeLayout {

    /**
     * The cancel button calls onCancel and the next button calls onNext, each passing this panel
     * as the argument.
     */
    public interface ResultActions{
        void onCancel(Game2048ResultView view);

        void onNext(Game2048ResultView view);

        void onDismiss(Game2048ResultView view);
    }

    private Button cancelButton;
    private Button nextButton;
    private TextView titleView;
    private TextView contentView;

    private Context context;

    private ResultActions listener;

    public Game2048ResultView(Context context) {
        super(context);
        initView(context);
    }

    public Game2048ResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Game2048ResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor ends here. The layout is inflated with this view as its parent, so the
     * buttons and text views become its children, and the lookups below must come after the
     * inflate or they would find nothing.
     */
    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.dialogview_2048_result, this);

        cancelButton = (Button) findViewById(R.id.btn_cancel);
        nextButton = (Button) findViewById(R.id.btn_next);
        titleView = (TextView)findViewById(R.id.tv_title);
        contentView = (TextView)findViewById(R.id.tv_content);

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The listener stays null until show runs, so clicks before that do nothing.
                    if(listener!=null){
                        listener.onCancel(Game2048ResultView.this);
                    }
            }
        });

        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onNext(Game2048ResultView.this);
                }
            }
        });
    }

    public void show(String title, String content, int type, Bitmap bitmap, boolean isTimeOver, ResultActions listener){
        titleView.setText(title);
        contentView.setText(content);
        // When time has run out, the cancel button reads as a return action; otherwise it reads as
        // a retry.
        if(isTimeOver){
            cancelButton.setText("返回");
        }else{
            cancelButton.setText("继续挑战");
        }

        // Replaces any earlier callback, so a later show call redirects both buttons to the new
        // listener.
        setViewOnClickListener(listener);

        this.setVisibility(View.VISIBLE);
    }

    private void setViewOnClickListener(ResultActions listener) {
        this.listener = listener;
    }

    public void hide(){
        this.setVisibility(View.GONE);
    }

    /**
     * Only VISIBLE counts as showing, so a panel set to INVISIBLE also reports false.
     */
    public boolean isShowing() {
        return this.getVisibility()==View.VISIBLE;
    }
}
