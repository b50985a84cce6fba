/*
 * Drifts an image across its PercentRelativeLayout parent. start schedules a Timer that posts a
 * message every 100 ms, and the handler runs moveStep. Each step shifts the start margin right by
 * 3 px and jitters the top margin by up to 2 px. When the image reaches endX it jumps back to x 0
 * and y startY, and this repeats until stop cancels the timer.
 */
package com.elnedex.superclass.games.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("AppCompatCustomView")
public class FlyImage extends ImageView {
    private static final int MSG_MOVE = 1001;
    private static final int MOVE_INTERVAL_MS = 100;
    private Timer timer = new Timer();
    private float nextX;
    private float nextY;

    private float currentX;
    private float currentY;
    private int startX;
    private int startY;
    private int endX;
    private int endY;

    /**
     * Built during construction, so it uses that thread's Looper; this moves each Timer tick off
     * the Timer thread and onto the view's thread before margins change.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_MOVE) {
                moveStep();
            }
        }

    };
    private AnimationDrawable animation;

    public FlyImage(Context context) {
        super(context);
    }

    public FlyImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlyImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Negative start coordinates clamp to 0. Because stop sets timer to null, a later start builds
     * a new Timer.
     */
    public void start(int startX, int endX, int startY, int endY) {
        if (startX < 0)
            startX = 0;
        this.startX = startX;
        this.currentX = startX;
        if (startY < 0)
            startY = 0;
        this.startY = startY;
        this.currentY = startY;

        this.endX = endX;
        this.endY = endY;

        if (timer == null)
            timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_MOVE);
            }
        }, 0, MOVE_INTERVAL_MS);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private void moveStep() {
        // With startX 0 and endX 10, the margins go 3, 6, 9, 12. At 12 the x snaps to 10, so the
        // reset below fires in the same tick and the next margin is 0.
        if (currentX > endX) {
            currentX = endX;
        } else {
            nextX = currentX + 3;
        }

        // Random offset in [-2, 2) px. Clamping to the range 0 to endY is based on the current y.
        nextY = currentY + (float) (Math.random() * 4 - 2);

         if (currentY > endY) {
            nextY = endY;
        } else if (currentY < 0) {
            nextY = 0;

        }

        // The reset sends x to 0 rather than startX, while y returns to startY.
        if (currentX == endX) {
                nextX = 0;
            currentX = 0;
            nextY = startY;
            currentY = nextY;

        }
        currentX = nextX;
        currentY = nextY;

        // The cast requires the parent to be a PercentRelativeLayout, because the position is
        // expressed as margins.
        PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) getLayoutParams();
        params.setMarginStart((int) nextX);
        params.topMargin = (int) nextY;
        setLayoutParams(params);
    }
}
