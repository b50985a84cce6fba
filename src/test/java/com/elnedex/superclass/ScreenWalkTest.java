/*
 * Walks through a set of screens by simulated touches and checks every clickable or editable view
 * on the way. open builds an activity by intent, runs the main looper and checks its window. touch
 * first confirms with its own hit test that a touch at the control's centre lands on it, then
 * dispatches down and up there, idles, and checks the top window. next opens the activity the
 * touch started. check walks the view tree, hit mirrors touch dispatch from the topmost child
 * down, and at sums parent offsets to place a view in its window.
 */
package com.elnedex.superclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.elnedex.superclass.crazyqa.activity.CrazyQaActivity;
import com.elnedex.superclass.crazyqa.model.course.CQCourseInfo;
import com.elnedex.superclass.function.aboutset.activity.AboutUsActivity;
import com.elnedex.superclass.function.aboutset.activity.SettingActivity;
import com.elnedex.superclass.function.cdictionary.activity.CizuDetailActivity;
import com.elnedex.superclass.function.cdictionary.activity.DetailSlidingActivity;
import com.elnedex.superclass.function.cdictionary.model.ZcDictation;
import com.elnedex.superclass.function.cdictionary.model.ZcWord;
import com.elnedex.superclass.function.engdiction.activity.EDTranseDetailActivity;
import com.elnedex.superclass.function.engdiction.activity.EDTranslateActivity;
import com.elnedex.superclass.function.lockscreen.activity.ChooseTimeActivity;
import com.elnedex.superclass.function.lockscreen.activity.StudyListActivity;
import com.elnedex.superclass.function.lockscreen.activity.WhiteListActivity;
import com.elnedex.superclass.function.novel.activity.NovelActivity;
import com.elnedex.superclass.function.novel.adapter.NovNavListAdapter;
import com.elnedex.superclass.function.otherapp.activity.OtherAppActivity;
import com.elnedex.superclass.function.service.UserInfoService;
import com.elnedex.superclass.games.GameTestUtil;
import com.elnedex.superclass.games.base.DefaultLevelActivity;
import com.elnedex.superclass.games.og2048.activity.Game2048Activity;
import com.elnedex.superclass.games.xbbaike.activity.BaiKeSubcatActivity;
import com.elnedex.superclass.games.xbbaike.model.BaiKePart;
import com.elnedex.superclass.games.xbbaike.view.DescriptionDialogs;
import com.elnedex.superclass.view.LevelsPageView.LevelsViewPager;

import localserver.LocalServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The way in by touch on a phone of 360 x 740 dp, from the screens a user of this build starts
 * directly (the launcher's body is hidden): every control shown on each screen and dialog on the way
 * has a size, lies on the screen (or in something that scrolls) and is the first to get a touch at its
 * centre; each step is a real touch there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    /**
     * The rule runs the local server that the screens load their data from. await is used to wait
     * until views built from that data are present.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() throws Exception {
        // Each run starts from a fresh user with the user-info change flag cleared.
        GameTestUtil.freshUser(0);
        UserInfoService.setDataChanged(false);
    }

    @Test
    public void everyControlOnTheWayInIsShownOnTheScreenAndTakesATouch() {
        // btn_cancel is looked up on the top window, so it is the cancel button of whatever each
        // row just showed. The whitelist row must then start WhiteListActivity.
        Activity settings = open(SettingActivity.class);
        touch(settings, R.id.rl_item_sex);
        touch(settings, R.id.btn_cancel);
        touch(settings, R.id.rl_update_name);
        touch(settings, R.id.btn_cancel);
        touch(settings, R.id.rl_item_app_whitelist);
        assertTrue(next(settings) instanceof WhiteListActivity);

        // The about screen's privacy text is touched, then its agree button. The other-apps screen
        // is only opened, which also checks its controls.
        Activity about = open(AboutUsActivity.class);
        touch(about, R.id.tv_yinsizhengce);
        touch(about, R.id.tv_agree);
        open(OtherAppActivity.class);

        Activity novels = open(NovelActivity.class);
        ListView shelves = novels.findViewById(R.id.lv_navigation);
        // The shelves come from the server, so the test waits for at least three rows before
        // touching the third. The adapter must then hold index 2 as selected.
        server.await(() -> shelves.getChildCount() > 2);
        touch(novels, shelves.getChildAt(2));
        assertEquals(2, ((NovNavListAdapter) shelves.getAdapter()).selectedIndex);

        // Opened with the word extra set to apple. The first history row must open the translation
        // detail screen once it appears.
        Activity translate = open(new Intent(RuntimeEnvironment.getApplication(), EDTranslateActivity.class)
                .putExtra(EDTranslateActivity.KEY_WORD, "apple"));
        ListView words = translate.findViewById(R.id.lv_historys);
        server.await(() -> words.getChildCount() > 0);
        touch(translate, words.getChildAt(0));
        assertTrue(next(translate) instanceof EDTranseDetailActivity);

        // A one-character list opens the dictionary page. Its phrase views carry their text as a
        // tag and arrive after open has already checked the window, so the page is checked again
        // once the 好人 tag is present.
        ArrayList<ZcDictation> characters = new ArrayList<>();
        characters.add(new ZcDictation(new ZcWord("好")));
        Activity dictionary = open(new Intent(RuntimeEnvironment.getApplication(), DetailSlidingActivity.class)
                .putParcelableArrayListExtra("list", characters).putExtra("index", 0)
                .putExtra("param_is_dictation", false).putExtra("param_is_shield_favorite", true));
        View page = dictionary.getWindow().getDecorView();
        server.await(() -> page.findViewWithTag("好人") != null);
        check(page);
        touch(dictionary, page.findViewWithTag("好人"));
        assertTrue(next(dictionary) instanceof CizuDetailActivity);

        Activity lock = open(ChooseTimeActivity.class);
        touch(lock, R.id.tv_to_study_list);
        assertTrue(next(lock) instanceof StudyListActivity);

        // The course and question-type extras pick the question set. Only the draft button is
        // touched here.
        Activity questions = open(new Intent(RuntimeEnvironment.getApplication(), CrazyQaActivity.class)
                .putExtra(CrazyQaActivity.KEY_COURSE, new CQCourseInfo("shuxue", "数学"))
                .putExtra(CrazyQaActivity.KEY_QATYPE, "dan_xuan"));
        touch(questions, R.id.btn_draft);

        Activity levels = open(new Intent(RuntimeEnvironment.getApplication(), DefaultLevelActivity.class)
                .putExtra("key_gametype", "Game2048"));
        LevelsViewPager pages = levels.findViewById(R.id.levels_viewpager);
        View shownPage = null;
        // Finds the page the pager shows: its left edge, less the pager's scroll, equals the left
        // padding. For example, with scrollX 720 and padding 0, the child whose left is 720 is the
        // shown page.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() - pages.getScrollX() == pages.getPaddingLeft()) {
                shownPage = pages.getChildAt(i);
            }
        }
        // The first child of the shown page is touched and must start the 2048 game.
        touch(levels, ((ViewGroup) shownPage).getChildAt(0));
        assertTrue(next(levels) instanceof Game2048Activity);

        Activity parts = open(new Intent(RuntimeEnvironment.getApplication(), BaiKeSubcatActivity.class)
                .putExtra(BaiKeSubcatActivity.EXTRA_PART_KEY, new BaiKePart(4, "名著", 0xff336699)));
        // The first subcategory row shows a description dialog. Its continue button must start the
        // quiz screen.
        touch(parts, ((ListView) parts.findViewById(R.id.list_view)).getChildAt(0));
        touch(parts, ((DescriptionDialogs.DescriptionDialog) ShadowDialog.getLatestDialog()).continueButton);
        Activity quiz = next(parts);
        touch(quiz, R.id.rl_answer_a);
        ArrayList<View> back = new ArrayList<>();
        // The back control is found by its text 返回 rather than by id. Touching it and then
        // btn_back must finish the quiz.
        quiz.getWindow().getDecorView().findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_TEXT);
        touch(quiz, back.get(0));
        touch(quiz, R.id.btn_back);
        assertTrue(quiz.isFinishing());
    }

    private Activity open(Class<? extends Activity> type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Loads the activity class named by the intent's component and builds it through its whole
     * start-up with setup. It then idles and checks the full window. An unknown class fails the
     * test as an AssertionError.
     */
    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) {
        try {
            Activity activity = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            idle();
            check(activity.getWindow().getDecorView());
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Looks the id up on the top window, so a showing dialog's control is found first. A missing
     * id fails with its resource name.
     */
    private void touch(Activity activity, int id) {
        View control = top(activity).findViewById(id);
        assertNotNull(name(id) + " on the top window", control);
        touch(activity, control);
    }

    /** A touch at the control's centre, then the window on top is checked. */
    private void touch(Activity activity, View control) {
        // The centre comes from at(), in window coordinates, so both events are sent to the root
        // view, which routes them down the tree. The hit test runs before dispatch, so a covered
        // control fails instead of being clicked.
        View root = control.getRootView();
        String id = name(control.getId());
        int[] centre = centre(control);
        View first = hit(root, centre[0], centre[1]);
        assertTrue(id + " is reached by a touch, not " + first, inside(control, first));
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre[0], centre[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, centre[0], centre[1], 0));
        // Idling lets the click handler post work, show dialogs or start activities before the top
        // window is checked.
        idle();
        check(top(activity));
    }

    /** The screen the last touch opened. */
    private Activity next(Activity from) {
        // Waits until the screen has asked to start an activity. peek leaves the intent queued;
        // get removes it, so a later call sees the one after it.
        server.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return open(shadowOf(from).getNextStartedActivity());
    }

    /**
     * The latest dialog counts only while it is showing; otherwise a dismissed dialog would stand
     * in for the activity's window.
     */
    private static View top(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /**
     * Advances the main looper's clock by 500 ms, running every task due in that span, including
     * short delayed posts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Every shown control: not 0 px, its centre on the window unless it scrolls, and first to get a touch there. */
    private static void check(View root) {
        check(root, root, false);
    }

    /**
     * A view that is not VISIBLE is skipped with its whole subtree. Only views with click
     * listeners and text fields are checked. Once inside a scrolling container, the on-screen and
     * covered checks are dropped for every descendant, since such views may be scrolled away and
     * still reachable.
     */
    private static void check(View root, View view, boolean scrolls) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners() || view instanceof EditText) {
            String what = name(view.getId()) + " (" + view.getClass().getSimpleName() + ")";
            assertTrue(what + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            if (!scrolls) {
                int[] centre = centre(view);
                assertTrue(what + " is off the screen", centre[0] >= 0 && centre[1] >= 0
                        && centre[0] < root.getWidth() && centre[1] < root.getHeight());
                View first = hit(root, centre[0], centre[1]);
                // A control may be covered only by a layer that fills its whole parent, such as a
                // panel shown over it.
                assertTrue(what + " is covered by " + first, inside(view, first) || layer(view, first));
            }
        }
        if (view instanceof ViewGroup) {
            // ViewPager counts as scrolling, so pages beside the shown one are checked for size
            // only.
            boolean scroller = scrolls || view instanceof ScrollView || view instanceof HorizontalScrollView
                    || view instanceof AbsListView || view instanceof android.support.v4.view.ViewPager;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(root, ((ViewGroup) view).getChildAt(i), scroller);
            }
        }
    }

    /** The touch goes to a layer that code laid over the whole of the control's parent (a panel it shows). */
    private static boolean layer(View control, View hit) {
        // Climbs from the hit view to the first ancestor that also contains the control; v is the
        // hit's branch at that level. For example, in a 360x600 frame, a 360x600 panel on top
        // passes, while a 100x40 view over the control does not.
        for (View v = hit; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
            View parent = (View) v.getParent();
            if (inside(parent, control)) {
                return v.getWidth() == parent.getWidth() && v.getHeight() == parent.getHeight();
            }
        }
        return false;
    }

    /** The touch goes to the control, to a view inside it, or to the list that holds it as an item. */
    private static boolean inside(View control, View hit) {
        // A list that catches the touch counts when it holds the control, since rows are often not
        // clickable and the list handles the item touch itself.
        if (hit instanceof AdapterView && hit != control && inside(hit, control)) {
            return true;
        }
        // Otherwise the hit must be the control or one of its descendants, found by walking up the
        // hit's parents.
        for (View v = hit; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == control) {
                return true;
            }
        }
        return false;
    }

    /** The view a touch at (x, y) goes to first: the topmost shown clickable view there. */
    private static View hit(View view, int x, int y) {
        // A view that is not visible or does not cover (x, y) gives null. Children are tried from
        // last to first, the drawing order, so the topmost wins. A view with no hit child is
        // returned only if it is clickable; otherwise the search falls back to earlier siblings.
        int[] at = at(view);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1]
                || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View hit = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    /** The point a touch on the view goes to: its centre in its window. */
    private static int[] centre(View view) {
        int[] at = at(view);
        // Halves are integer: a view 101 px wide with its left at 10 has its centre x at 60.
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /** Where the view lies in its window, from its parents' places. */
    private static int[] at(View view) {
        // Each parent adds its own left and top and subtracts its scroll. A view at top 40 inside
        // a list at top 0 scrolled by 100 lies at y -60.
        int[] at = {view.getLeft(), view.getTop()};
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            at[0] += ((View) parent).getLeft() - ((View) parent).getScrollX();
            at[1] += ((View) parent).getTop() - ((View) parent).getScrollY();
        }
        return at;
    }

    /**
     * An id of 0 or below, such as View.NO_ID, prints as (no id). An id with no resource name
     * makes getResourceEntryName throw, and prints as # and the number.
     */
    private static String name(int id) {
        try {
            return id > 0 ? RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) : "(no id)";
        } catch (RuntimeException e) {
            return "#" + id;
        }
    }
}
