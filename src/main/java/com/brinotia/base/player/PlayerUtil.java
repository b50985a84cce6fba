package com.brinotia.base.player;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brinotia.base.config.PrefsHelper;

public class PlayerUtil {

    /**
     * True while the background music switch is on.
     */
    public static boolean canPlayContinue(Context context) {
        return PrefsHelper.getDefault(context, PrefsHelper.bgMusicFlag, Boolean.class, false);
    }

    /**
     * Asks the app's player receiver to go on playing.
     */
    public static void playContinue(Context context) {
        if (TextUtils.isEmpty(PlayerService.RECEIVER_NAME)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), PlayerService.RECEIVER_NAME);
        context.sendBroadcast(intent);
    }
}
