/*
 * Holds the steps the game screen tests share: resetting the user and the game data singletons,
 * running the main looper, and reading or clicking visible text in view trees. Text lookups walk
 * the tree depth-first and skip any view that is not visible, along with all of its children. As a
 * result, hidden dialog parts never match or appear in the output.
 */
package com.elnedex.superclass.games;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.exp.UserManagerState;
import com.elnedex.superclass.model.userinfo.UserInfo;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared steps of the game screen tests.
 */
public final class GameTestUtil {
    /**
     * Only static helpers, so no instances.
     */
    private GameTestUtil() {
    }

    /**
     * A fresh user with the given gold and no game progress; the game databases' singletons are
     * dropped so each test opens its own copy.
     */
    public static void freshUser(int gold) throws Exception {
        // Each named class must declare a static field called instance. A missing class or field
        // throws, which fails the caller's setup.
        for (String cls : new String[]{
                "com.elnedex.superclass.games.ogbaikeQA.db.QaBaiKeDatabase",
                "com.elnedex.superclass.games.ogchoiceGame.database.QuestionDatabase",
                "com.elnedex.superclass.games.ogchoiceGame.database.QuestionRepository",
                "com.elnedex.superclass.games.ogidiomgames.idiominfo.IdiomInfoDao",
                "com.elnedex.superclass.games.ogidiomgames.idiomsolare.dao.IdiomSolareDao",
                "com.elnedex.superclass.games.ogidiomgames.imageguess.dao.GuessIdiomDao",
                "com.elnedex.superclass.games.ogidiomppp.dao.IdiomPppDao",
                "com.elnedex.superclass.games.ogpoemclear.db.PoemClearDao",
                "com.elnedex.superclass.games.ogxiehouyu.data.XieHouYuDataManager",
                "com.elnedex.superclass.games.xbbaike.dao.XueBaDatabase"}) {
            Field f = Class.forName(cls).getDeclaredField("instance");
            // Lets the reflective write reach a non-public field.
            f.setAccessible(true);
            // Nulling the static singleton makes the next access build a new database object.
            f.set(null, null);
        }
        // The user state is reset before saving, so the saved user is the only one and carries no
        // earlier progress.
        UserManagerState.reset();
        UserInfo user = new UserInfo();
        user.setUuid("test-user");
        user.setGold(gold);
        UserManager.saveUserInfo(user);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the looper clock and runs tasks due within that time. For example, 1000 also runs a
     * task posted 800 ms ahead.
     */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The visible texts of a view tree, joined with " | ".
     */
    public static String texts(View root) {
        // Each text is prefixed with the separator, so two labels A and B give " | A | B" and a
        // tree with no text gives "".
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    public static String latestDialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives "" when there is no dialog or it is dismissed, so contains checks fail as plain
        // assertions rather than with a null error.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /**
     * Clicks the first visible view of the latest dialog that shows exactly this text.
     */
    public static void clickInLatestDialog(String text) {
        // All matches are collected in depth-first order, and the first one is clicked.
        List<View> found = new ArrayList<>();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text, found);
        if (found.isEmpty()) {
            // The error lists the dialog's visible texts to show what was there instead.
            throw new AssertionError("no \"" + text + "\" in " + latestDialogTexts());
        }
        found.get(0).performClick();
        // Runs the work the click posted before the caller checks the result.
        idle();
    }

    private static void find(View view, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The match is exact: a label holding the text plus anything more does not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so they add no blank separators.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
