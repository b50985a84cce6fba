/*
 * A numeric answer pad for the math game. It inflates its own layout into this RelativeLayout,
 * keeps the typed answer in inputString, and copies that string into the input TextView after
 * every change. Digit and point keys extend the string, the clear key empties it, and submit
 * parses it into a double for the listener. The tip, draft and answer keys only forward to the
 * listener, and every forward first checks it for null. A host calls reset() to clear the pad
 * between questions.
 */
package com.elnedex.superclass.games.ogblackmath.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;

/**
 * 数字键盘：0-9，小数点，清空clear，提交submit.
 */
public class KeyBoradView extends RelativeLayout {

    public static final String TAG = "KeyBoradView";
    public Context context;
    @BindView(viewId = R.id.tv_user_answer)
    TextView curInputString;//用户输入框
    @BindView(viewId = R.id.tv_tishi)
    TextView tvTishi;
    @BindView(viewId = R.id.tv_answer)
    TextView tvAnswer;
    @BindView(viewId = R.id.tv_caogao)
    TextView tvCaogao;
    @BindView(viewId = R.id.rl_btn_clear)
    RelativeLayout rlBtnClear;
    @BindView(viewId = R.id.tv_num_point)
    TextView tvNumPoint;
    @BindView(viewId = R.id.tv_num_0)
    TextView tvNum0;
    @BindView(viewId = R.id.tv_num_1)
    TextView tvNum1;
    @BindView(viewId = R.id.tv_num_2)
    TextView tvNum2;
    @BindView(viewId = R.id.tv_num_3)
    TextView tvNum3;
    @BindView(viewId = R.id.tv_num_4)
    TextView tvNum4;
    @BindView(viewId = R.id.tv_num_5)
    TextView tvNum5;
    @BindView(viewId = R.id.tv_num_6)
    TextView tvNum6;
    @BindView(viewId = R.id.tv_num_7)
    TextView tvNum7;
    @BindView(viewId = R.id.tv_num_8)
    TextView tvNum8;
    @BindView(viewId = R.id.tv_num_9)
    TextView tvNum9;
    @BindView(viewId = R.id.tv_submit)
    TextView tvSubmit;
    /**
     * This string holds the typed answer, and the TextView only mirrors it. Every path that edits
     * it must call refreshInput afterwards, or the screen shows stale text.
     */
    public String inputString = "";//当前输入框的值，等同于curInputString，只是操作起来更方便.
    /**
     * Optional. While it is null, submit still shows its empty-input toast, but no key reaches any
     * host code.
     */
    public KeyListener callback;

     public KeyBoradView(Context context) {
        super(context);
        init(context);
    }

    public KeyBoradView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KeyBoradView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with attachToRoot true makes this view the parent of the layout. That way the
        // child ids exist in this hierarchy when bindView fills the @BindView fields on the next
        // line.
        View view = LayoutInflater.from(context).inflate(R.layout.view_bmath_keyborad, this, true);
        ViewInjector.bindView(this, view);
        ScreenUtil.init(context);
    }

    public void setCallBack(KeyListener callBack) {
        this.callback = callBack;
    }

    /**
     * 复位输入框.
     */
    public void reset() {
        inputString = "";
        refreshInput();
    }

    /**
     * Allows at most one point, and never as the first character. So "3.5" can be typed, while
     * ".5" or "3.5." is refused with a toast and the input is left as it was. A trailing point, as
     * in "3.", is still accepted and later parses as 3.0.
     */
    private void appendDecimalPoint() {
        if (TextUtils.isEmpty(inputString)) {
            ToastUtil.show(getContext(), "首位不可以是小数点");
        } else if (inputString.contains(".")) {
            ToastUtil.show(getContext(), "小数点不可重复");
        } else {
            inputString += ".";
            refreshInput();
        }
    }

    private void appendDigit(int digit) {
        // Leading zeros are kept as typed. For example, pressing 0, 0, 7 gives "007", which
        // getUserAnser later parses to 7.0.
        inputString = (TextUtils.isEmpty(inputString) ? "" : inputString) + String.valueOf(digit);
        refreshInput();
    }

    private void refreshInput() {
        LogUtil.debug(TAG + " curInputString=" + inputString);
        if (TextUtils.isEmpty(inputString)) {
            curInputString.setText("");
        } else {
            curInputString.setText(inputString);
        }
    }

    /**
     * 获得当前输入的数字，解析失败时清空输入框.
     *
     * @return 用户的输入数字
     */
    private double getUserAnser() {
        // Returns 0 for empty input and also when parsing fails. In the failure case the input is
        // cleared and redrawn as well, so the returned value alone cannot tell a typed 0 from
        // either case.
        LogUtil.debug(TAG + " curInputString=" + inputString);
        if (!TextUtils.isEmpty(inputString)) {
            double b = 0;
            try {
                b = Double.parseDouble(inputString);
                return b;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when parseDouble threw, because the success path returns from inside
            // the try.
            inputString = "";
            refreshInput();
            LogUtil.debug(TAG + " getUserAnser ERROR=" + inputString);
        }
        return 0;
    }

    /**
     * The ids listed in this annotation are the keys dispatched to this method. A new key needs
     * its id added here and a matching case in the switch.
     */
    @OnClick(ids = {R.id.tv_submit, R.id.tv_tishi, R.id.tv_answer, R.id.tv_caogao, R.id.tv_num_0, R.id.tv_num_1, R.id.tv_num_2, R.id.tv_num_3, R.id.tv_num_4, R.id.tv_num_5, R.id.tv_num_6, R.id.tv_num_7, R.id.tv_num_8, R.id.tv_num_9, R.id.tv_num_point, R.id.rl_btn_clear})
    public void onKeyClick(View v) {
        switch (v.getId()) {
            case R.id.tv_answer:
                if (callback != null) {
                    callback.onAnswerClick();
                }
                break;
            case R.id.tv_num_0:
                appendDigit(0);
                break;
            case R.id.tv_num_1:
                appendDigit(1);
                break;
            case R.id.tv_num_2:
                appendDigit(2);
                break;
            case R.id.tv_num_3:
                appendDigit(3);
                break;
            case R.id.tv_num_4:
                appendDigit(4);
                break;
            case R.id.tv_num_5:
                appendDigit(5);
                break;
            case R.id.tv_num_6:
                appendDigit(6);
                break;
            case R.id.tv_num_7:
                appendDigit(7);
                break;
            case R.id.tv_num_8:
                appendDigit(8);
                break;
            case R.id.tv_num_9:
                appendDigit(9);
                break;
            case R.id.tv_num_point:
                appendDecimalPoint();
                break;
            case R.id.rl_btn_clear:
                // Same effect as reset(): the answer string is emptied and the TextView is redrawn
                // blank.
                inputString = "";
                refreshInput();
                break;
            case R.id.tv_caogao:
                if (callback != null) {
                    callback.onDraftClick();
                }
                break;
            case R.id.tv_tishi:
                if (callback != null) {
                    callback.onTipClick();
                }
                break;
            case R.id.tv_submit:
                // Empty input is stopped here with a toast, so getUserAnser is only reached with
                // text. For example, "3." is sent to onSubmit as 3.0.
                if (TextUtils.isEmpty(inputString)) {
                    ToastUtil.show(getContext(), "您还没输入答案");
                } else {
                    if (callback != null) {
                        callback.onSubmit(getUserAnser());
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Callbacks raised by the pad. Only onSubmit carries data, the parsed answer; the other three
     * fire directly from their keys.
     */
    public interface KeyListener {
        /**
         * 用户提交了输入的答案.
         *
         * @param answer 用户输入的答案值
         */
        void onSubmit(double answer);

        /**
         * 点击了提示按钮.
         */
        void onTipClick();

        void onDraftClick();

        void onAnswerClick();//用户看答案
    }
}
