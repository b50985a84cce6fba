/*
 * Lets the user pick a prompt sound (off, a short clip, or one of two longer prompts) and preview
 * each one. showLockMusicDialog builds a LockMusicDialog; its setContentView override creates the
 * SoundPlayer and wires the rows, and bindActivity then reads the saved choice from AppPrefs and
 * ticks its row. Every row tap writes the new choice back under the same key, and the submit
 * button dismisses the dialog and runs the callback. playStateSound is public and static and takes
 * the player as an argument, so it does not depend on a dialog instance.
 */
package com.elnedex.superclass.function.aboutset.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.player.SoundPlayer;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.brinotia.base.view.dialog.DialogResult;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.R;
import com.elnedex.superclass.exp.AppPrefs;
import com.elnedex.superclass.function.aboutset.activity.VipPayActivity;
import com.elnedex.superclass.util.appstore.AppStoreUtil;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;
import com.elnedex.superclass.view.dialog.AlertDialogHelper.AlertOptions;

public class LockMusicHelper {
    /**
     * State values stored in prefs; there is no state 1. updateState and onClick use the same
     * numbers as literals, so a change here must be made there too.
     */
    public static final int STATE_CLOSED = -1;
    public static final int STATE_SHORT = 0;
    public static final int STATE_PROMPT_2 = 2;
    public static final int STATE_PROMPT_3 = 3;

    public static void playStateSound(SoundPlayer player, int state) {
        // Closed plays nothing. State 2 plays two clips, the second with 2500 as an extra
        // argument, and state 3 plays its own clip. State 0 and any other value fall back to the
        // short clip.
        if (state == STATE_CLOSED) return;
        if (state == STATE_PROMPT_2) {
            player.play(R.raw.lockover_2a);
            player.play(R.raw.lockover_2b, 2500);
        } else if (state == STATE_PROMPT_3) {
            player.play(R.raw.lockover_3);
        } else {
            player.play(R.raw.lockover_defshort);
        }
    }

    /**
     * 显示对话框
     */
    public static Dialog showLockMusicDialog(Activity activity, LockMusicCallback callback) {
        // Returns null when there is no activity; otherwise it returns the dialog even when show
        // throws.
        if (activity == null) return null;
        Dialog dialog;
        dialog = new LockMusicDialog(activity, R.style.baseMydialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_set_lockmusic, null);
        dialog.setContentView(view);
        ((LockMusicDialog) dialog).callback = callback;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // 76% of the screen width after integer division; for example, 1080 px gives 820 px.
        params.width = ScreenUtil.getScreenWidth(activity) * 76 / 100;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ((LockMusicDialog) dialog).bindActivity(activity);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public interface LockMusicCallback {
        void onComplete();
    }

    public static class LockMusicDialog extends Dialog implements View.OnClickListener {

        public RelativeLayout rowClose;
        public RelativeLayout rowShort;
        public RelativeLayout rowPrompt2;
        public RelativeLayout rowPrompt3;
        public ImageView imageCloseState;
        public ImageView imageShortState;
        public ImageView imagePrompt2State;
        public ImageView imagePrompt3State;
        public ImageView playShortButton;
        public ImageView playPrompt2Button;
        public ImageView playPrompt3Button;
        public Button submitButton;

        public LockMusicCallback callback;
        SoundPlayer player;
        private Activity activity;

        public LockMusicDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            // The player is created here with all four clips passed up front, so it exists before
            // any row or play button can be tapped.
            player = new SoundPlayer(getContext(),
                    R.raw.lockover_defshort,
                    R.raw.lockover_2a,
                    R.raw.lockover_2b,
                    R.raw.lockover_3
            );
            rowClose = findViewById(R.id.rl_lmusic_close);
            rowShort = findViewById(R.id.rl_lmusic_0);
            rowPrompt2 = findViewById(R.id.rl_lmusic_2);
            rowPrompt3 = findViewById(R.id.rl_lmusic_3);
            rowClose.setOnClickListener(this);
            rowShort.setOnClickListener(this);
            rowPrompt2.setOnClickListener(this);
            rowPrompt3.setOnClickListener(this);

            imageCloseState = findViewById(R.id.iv_state_close);
            imageShortState = findViewById(R.id.iv_state_lmusic0);
            imagePrompt2State = findViewById(R.id.iv_state_lmusic2);
            imagePrompt3State = findViewById(R.id.iv_state_lmusic3);

            playShortButton = findViewById(R.id.iv_play_lmusic0);
            playPrompt2Button = findViewById(R.id.iv_play_lmusic2);
            playPrompt3Button = findViewById(R.id.iv_play_lmusic3);
            playShortButton.setOnClickListener(this);
            playPrompt2Button.setOnClickListener(this);
            playPrompt3Button.setOnClickListener(this);

            submitButton = view.findViewById(R.id.btn_submit);
            submitButton.setOnClickListener(this);
            // The rows for prompts 2 and 3 are hidden unless AppStoreUtil.isAdViewShown returns
            // true. A saved state of 2 or 3 still ticks its hidden row.
            boolean showExtraPrompts = AppStoreUtil.isAdViewShown();
            rowPrompt2.setVisibility(showExtraPrompts ? View.VISIBLE : View.GONE);
            rowPrompt3.setVisibility(showExtraPrompts ? View.VISIBLE : View.GONE);

            // Stops playback however the dialog closes, including back press and outside touch,
            // since both are enabled.
            this.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    player.stop();
                }
            });
        }

        public void bindActivity(Activity activity) {
            this.activity = activity;
            // Defaults to 0, the short clip, when nothing is saved; updateState then writes the
            // value back.
            int state = getSavedState();
            updateState(state);
        }

        private int getSavedState() {
            return AppPrefs.getIntPrefDefault("key_select_lockmuick", 0);
        }

        private void updateState(int state) {
            imageCloseState.setVisibility(state == -1 ? View.VISIBLE : View.INVISIBLE);
            imageShortState.setVisibility(state == 0 ? View.VISIBLE : View.INVISIBLE);
            imagePrompt2State.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
            imagePrompt3State.setVisibility(state == 3 ? View.VISIBLE : View.INVISIBLE);

            // Saves on every call, so a row tap takes effect at once without pressing submit.
            AppPrefs.savePref(getContext(), "key_select_lockmuick", state);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.rl_lmusic_close) {
                updateState(-1);
                ToastUtil.showToast(MyApplication.getAppContext(), "已关闭提示音");
            } else if (id == R.id.rl_lmusic_0) {
                updateState(0);
                ToastUtil.showToast(MyApplication.getAppContext(), "已设置为简短提示音");
            } else if (id == R.id.rl_lmusic_2) {
                updateState(2);
                ToastUtil.showToast(MyApplication.getAppContext(), "已设置为提示音2");
            } else if (id == R.id.rl_lmusic_3) {
                updateState(3);
                ToastUtil.showToast(MyApplication.getAppContext(), "已设置为提示音3");
            } else if (id == R.id.iv_play_lmusic0) {
                playStateSound(player, 0);
            } else if (id == R.id.iv_play_lmusic2) {
                playStateSound(player, 2);
            } else if (id == R.id.iv_play_lmusic3) {
                playStateSound(player, 3);
            } else if (id == R.id.btn_submit) {
                confirm();
            }
        }

        private void confirm() {
            // Dismissal also stops the player through the dismiss listener, and the callback runs
            // only after the dialog is gone.
            dismiss();
            player.stop();
            if (callback != null) callback.onComplete();
        }

        private void showVipPrompt() {
            // Starts VipPayActivity, with fromPlaceName set, only from the positive button
            // labelled '了解VIP'; cancelling does nothing.
            AlertOptions options = new AlertOptions("本提示音是VIP特殊使用，希望您能开通个vip支持下我们，谢谢。"
                    , true, true, new DialogActionListener() {
                @Override
                public void onSubmit(DialogResult result) {
                    Intent it = new Intent(activity, VipPayActivity.class);
                    it.putExtra("fromPlaceName", "锁屏提示音");
                    activity.startActivity(it);
                }

                @Override
                public void onCancel(DialogResult result) {
                }
            });
            options.positiveText = "了解VIP";
            AlertDialogHelper.showAlert(activity, options);
        }
    }
}
