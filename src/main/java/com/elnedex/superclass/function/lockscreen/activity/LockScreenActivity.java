/*
 * Shows a screen whose single handled button, btn_exit, finishes it; other code opens it through
 * the static startActivity, which builds the launch intent with fixed flags.
 */
package com.elnedex.superclass.function.lockscreen.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.brinotia.base.inject.OnClick;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;

public class LockScreenActivity extends AppBaseActivity {

    public static void startActivity(Context cxt) {
        cxt.startActivity(getIntent(cxt));
    }

    @NonNull
    private static Intent getIntent(Context cxt) {
        Intent intent = new Intent();
        intent.setClass(cxt, LockScreenActivity.class);
        // NEW_TASK lets a non-Activity context, such as a service or the application context,
        // start this screen; EXCLUDE_FROM_RECENTS keeps it out of the recent apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lock_screen;
    }


    @OnClick(value = { R.id.btn_exit, })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                finish();
                break;
        }
    }
}
