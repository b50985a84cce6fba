package com.elnedex.superclass.function.aboutset.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.elnedex.superclass.R;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.exp.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The lock-screen prompt sound choice: a row saves at once, submit closes and reports. */
@RunWith(RobolectricTestRunner.class)
public class LockMusicHelperTest {

    private static int saved() {
        return AppPrefs.getIntPrefDefault("key_select_lockmuick", 99);
    }

    @Test
    public void rowSavesTheChoiceAndSubmitReports() {
        // no start config: ad views off
        AdManager.setShowADView(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] completed = {false};
        Dialog dialog = LockMusicHelper.showLockMusicDialog(activity, () -> completed[0] = true);
        assertTrue(dialog.isShowing());
        // nothing stored yet: the short sound is ticked and stored
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_state_lmusic0).getVisibility());
        assertEquals(0, saved());
        // prompts 2 and 3 are offered only while ad views are shown
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_lmusic_2).getVisibility());

        dialog.findViewById(R.id.rl_lmusic_close).performClick();
        assertEquals(-1, saved());
        assertEquals("已关闭提示音", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_state_close).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.iv_state_lmusic0).getVisibility());
        // a preview does not change the choice
        dialog.findViewById(R.id.iv_play_lmusic0).performClick();
        assertEquals(-1, saved());

        dialog.findViewById(R.id.btn_submit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(completed[0]);

        Dialog again = LockMusicHelper.showLockMusicDialog(activity, null);
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_state_close).getVisibility());
        assertNull(LockMusicHelper.showLockMusicDialog(null, null));
    }
}
