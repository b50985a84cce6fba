/*
 * Covers the fixed list of other apps and the exit dialog. The list mixes heading rows and app
 * rows in one adapter, so a recycled view must switch between the two layouts. Clicking an app row
 * opens its store page, and turning recommendations off hides the list. The exit dialog has three
 * forms: a plain stay-or-leave dialog when no app is given, a recommendation for another app, and
 * a rate prompt when the given app is this one.
 */
package com.elnedex.superclass.function.otherapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elnedex.superclass.R;
import com.elnedex.superclass.function.otherapp.dialog.ExistDialog;
import com.elnedex.superclass.function.otherapp.model.OtherApp;
import com.elnedex.superclass.util.appstore.AppStoreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Our other apps (a fixed list, no server data) and the exit dialog that recommends one. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppActivityTest {

    /**
     * A missing id gives a NullPointerException, and a view that is not a TextView gives a
     * ClassCastException. Either one fails the test at that lookup.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheAppsOpensTheMarketAndTogglesRecommendations() {
        OtherAppActivity activity = Robolectric.buildActivity(OtherAppActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // The count includes heading rows as well as app rows.
        assertEquals(12, list.getAdapter().getCount());
        // Position 0 is a heading, so its title shows and the app info block is hidden.
        View heading = list.getAdapter().getView(0, null, list);
        assertEquals("成语和答题（最火）", text(heading, R.id.tv_title));
        assertEquals(View.GONE, heading.findViewById(R.id.rl_appinfo).getVisibility());
        // a recycled heading row turns back into an app row
        View app = list.getAdapter().getView(1, heading, list);
        assertEquals("成语猜猜猜", text(app, R.id.tv_name));
        assertEquals(View.GONE, app.findViewById(R.id.tv_title).getVisibility());

        // An app row starts a market intent whose details id is that app's package.
        list.performItemClick(app, 1, 1);
        Intent market = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.idiom", market.getDataString());
        // A heading row starts nothing, so the queue of started activities stays empty and returns
        // null.
        list.performItemClick(heading, 0, 0);
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());

        // After recommendations are turned off, the list is gone and the row that turns them back
        // on is shown.
        activity.findViewById(R.id.iv_state_isshow_recommend).performClick();
        assertFalse(AppStoreUtil.isShowRecomApp());
        assertEquals("已关闭推荐", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_set_recommend).getVisibility());
    }

    @Test
    public void exitDialogRecommendsAnotherAppOrAsksToStay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gathers calls from all the dialogs below. It must end up holding exactly exit then see,
        // so no other click here may reach the listener.
        List<String> calls = new ArrayList<>();
        ExistDialog.ExistListener listener = new ExistDialog.ExistListener() {
            @Override
            public void onExist() {
                calls.add("exit");
            }

            @Override
            public void onSee() {
                calls.add("see");
            }
        };
        // With no app the dialog takes its plain form: the app block is hidden and the confirm
        // button asks the user to stay.
        Dialog plain = ExistDialog.show(activity, null, listener);
        View root = plain.getWindow().getDecorView();
        assertEquals("再陪陪你", ((Button) root.findViewById(R.id.commondialog_ok)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.rl_appmessage).getVisibility());
        root.findViewById(R.id.commondialog_cancel).performClick();
        assertFalse(plain.isShowing());

        // The fourth argument is the text the dialog shows as its tip message.
        OtherApp other = new OtherApp("初中数学助手", "com.junior.math", R.drawable.logo_junior_math, "初中数学课后练习");
        // Given an app, the dialog hides the exit block and shows the app's description, a
        // go-and-look button and a more-apps link.
        Dialog recommend = ExistDialog.show(activity, other, listener);
        root = recommend.getWindow().getDecorView();
        assertEquals("去看看", ((Button) root.findViewById(R.id.commondialog_ok)).getText().toString());
        assertEquals("初中数学课后练习", text(root, R.id.commondialog_tipmsg));
        assertEquals(View.GONE, root.findViewById(R.id.rl_exist).getVisibility());
        assertEquals("更多应用", text(root, R.id.tv_more_app));
        // The more-apps link opens the other-apps list screen.
        root.findViewById(R.id.tv_more_app).performClick();
        assertEquals(OtherAppActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.commondialog_ok).performClick();
        assertEquals("[exit, see]", calls.toString());

        // An app with this app's own package turns the confirm button into a rate prompt. A null
        // listener is accepted when the dialog is only shown.
        Dialog rate = ExistDialog.show(activity, new OtherApp("", activity.getPackageName(), R.drawable.logo, ""), null);
        assertEquals("给好评", ((Button) rate.getWindow().getDecorView().findViewById(R.id.commondialog_ok)).getText().toString());
    }
}
