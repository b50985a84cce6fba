package com.elnedex.superclass.games;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchGamesProbe {
    private void run(String cls, Object... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Integer) intent.putExtra((String) extras[i], (Integer) v);
            else if (v instanceof java.io.Serializable && !(v instanceof String)) intent.putExtra((String) extras[i], (java.io.Serializable) v);
            else intent.putExtra((String) extras[i], (String) v);
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(cls);
            Activity a = Robolectric.buildActivity(type, intent).setup().get();
            org.robolectric.shadows.ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
            StringBuilder sb = new StringBuilder();
            collect(a.getWindow().getDecorView(), sb);
            System.out.println("PROBE " + cls + " finishing=" + a.isFinishing() + " toast=" + ShadowToast.getTextOfLatestToast() + " texts:" + sb);
        } catch (Throwable e) {
            System.out.println("PROBE " + cls + " stopped by " + e);
            e.printStackTrace(System.out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.append(" | ").append(((TextView) view).getText());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    @Test
    public void probe() {
        String p = "com.elnedex.superclass.games.";
        String which = (System.getenv("PROBE") == null ? "all" : System.getenv("PROBE"));
        if (which.equals("all") || which.equals("level")) run(p + "base.DefaultLevelActivity", "key_gametype", "PoemClear");
        if (which.equals("all") || which.equals("2048")) { com.elnedex.superclass.games.og2048.level.LevelManager.getLevels(); run(p + "og2048.activity.Game2048Activity", "key_2048level", 1); }
        if (which.equals("all") || which.equals("bmath")) run(p + "ogblackmath.activity.OgBlackMathActivity", "key_select_level", 1);
        if (which.equals("all") || which.equals("baike")) run(p + "ogbaikeQA.activity.BaiKeGameActivity", "key_select_level", 1);
        if (which.equals("all") || which.equals("choice")) run(p + "ogchoiceGame.activity.ChoiceGameActivity", "key_select_level", 1, "key_gametype", "GuessTwister");
        if (which.equals("all") || which.equals("solare")) run(p + "ogidiomgames.idiomsolare.activity.IdiomSolareActivity", "select_level", 1);
        if (which.equals("all") || which.equals("guess")) run(p + "ogidiomgames.imageguess.activity.GuessIdiomActivity", "key_select_level", 1);
        if (which.equals("all") || which.equals("ppp")) run(p + "ogidiomppp.activity.IdiomPPPActivity", "key_level", 1);
        if (which.equals("all") || which.equals("poem")) run(p + "ogpoemclear.activity.PoemClearActivity", "select_level", 1);
        if (which.equals("all") || which.equals("xhy")) run(p + "ogxiehouyu.activity.XieHouYuActivity", "key_select_level", 1);
        if (which.equals("all") || which.equals("riddle")) run(p + "ogriddle.activity.OgRiddleGameActivity", "key_select_level", 1);
        if (which.equals("all") || which.equals("subcat")) run(p + "xbbaike.activity.BaiKeSubcatActivity", "key_baike_part", new com.elnedex.superclass.games.xbbaike.model.BaiKePart(4, "part4", 0xff336699));
        if (which.equals("all") || which.equals("xbgame")) run(p + "xbbaike.activity.BaiKeGameActivity", "key_baike_subcat", new com.elnedex.superclass.games.xbbaike.model.BaiKeSubCat("x", "11", false, 40));
    }
}
