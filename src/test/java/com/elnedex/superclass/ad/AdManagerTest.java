/*
 * Drives the ad manager under Robolectric and records listener callbacks into a shared events
 * list. Each test starts from a reset user store, an emptied static config map, fresh weight maps,
 * a non-VIP user and the ad switch on. One test seeds stored ad properties and checks what init
 * keeps. The others call the splash, feed, banner and reward-video entry points, then advance the
 * main looper so posted callbacks run before the events are compared. The switch is turned off
 * again after each test.
 */
package com.elnedex.superclass.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.elnedex.superclass.ad.interfaces.FeedTTAdListener;
import com.elnedex.superclass.ad.interfaces.SplashListener;
import com.elnedex.superclass.ad.model.AdConfig;
import com.elnedex.superclass.ad.model.AdConfigMap;
import com.elnedex.superclass.ad.model.AdPosition;
import com.elnedex.superclass.ad.weight.manager.WeightModelManager;
import com.elnedex.superclass.exp.AppPrefs;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.exp.UserManagerState;
import com.elnedex.superclass.function.lockscreen.activity.LockScreenActivity;
import com.elnedex.superclass.model.userinfo.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Ad properties from the server decide the advertisers; every request ends in the caller's
 * no-ad path (the SDK stand-in loads none); no ad is asked for when the switch is off or for VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private Context context;
    private Activity activity;
    /**
     * Callback names in arrival order, compared as one string so both content and order are
     * checked; being an instance field, it is empty at the start of each test because JUnit builds
     * a new instance per test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        UserManagerState.reset();
        // Nulls the private static adConfigMap by reflection, so a map filled by an earlier test's
        // init does not answer in this one.
        ReflectionHelpers.setStaticField(AdConfigMap.class, "adConfigMap", null);
        // Init fills these public static maps; fresh TreeMaps keep each test's weights
        // independent.
        WeightModelManager.bannerNativeMap = new TreeMap<>();
        WeightModelManager.rewardVideoMap = new TreeMap<>();
        // A non-VIP user, because the last test shows that a VIP user gets no ad requests.
        saveUser(false);
        AdManager.setShowADView(true);
        // setup() takes the activity through create, start and resume so it can host the
        // containers below.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void switchOff() {
        // The switch is set through a static call, so it is reset here rather than left on for
        // other test classes.
        AdManager.setShowADView(false);
    }

    /**
     * Replaces the stored user; vip alone decides whether the manager should request ads.
     */
    private static void saveUser(boolean vip) {
        UserInfo info = new UserInfo();
        info.setUuid("u-ad");
        info.setDeviceId("dev-ad");
        info.setVip(vip);
        UserManager.saveUserInfoQuietly(info);
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every task due by then, which is
     * how delayed ad callbacks are delivered here.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void storedAdPropertiesKeepKnownPositionsAndAdvertisersOnly() {
        // Clears the active network, so what init does depends on the properties saved just below.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A stored answer with msg 10000 and three positions: SPLASH with a CSJ entry and a GDT
        // entry, POPUP, and REWARD_VIDEO with one CSJ entry, all with weights as quoted strings.
        AppPrefs.savePref(context, "key_ad_property", "{\"msg\":\"10000\",\"result\":["
                + "{\"position\":\"SPLASH\",\"config\":[{\"advertiser\":\"CSJ\",\"appId\":\"app-1\",\"positionId\":\"splash-1\",\"weight\":\"3\"},"
                + "{\"advertiser\":\"GDT\",\"appId\":\"app-2\",\"positionId\":\"splash-2\",\"weight\":\"1\"}]},"
                + "{\"position\":\"POPUP\",\"config\":[{\"advertiser\":\"CSJ\",\"positionId\":\"popup-1\",\"weight\":\"1\"}]},"
                + "{\"position\":\"REWARD_VIDEO\",\"config\":[{\"advertiser\":\"CSJ\",\"appId\":\"app-1\",\"positionId\":\"video-1\",\"weight\":\"2\"}]}]}");

        AdManager.getInstance().init(context);

        List<AdConfig> splash = AdConfigMap.getInstance().getAdConfigList(AdPosition.SPLASH.name());
        // Only the CSJ entry is kept for SPLASH, and its weight string "3" is read as the int 3.
        assertEquals(1, splash.size());
        assertEquals("splash-1", splash.get(0).getPositionId());
        assertEquals(3, splash.get(0).getWeight());
        // POPUP is not kept as a position, so its lookup gives null rather than an empty list.
        assertNull(AdConfigMap.getInstance().getAdConfigList("POPUP"));
        // The reward-video entry becomes a weight model keyed by its advertiser, with original
        // weight 2.
        assertEquals(2, WeightModelManager.rewardVideoMap.get("CSJ").getOriginalWeight());
        // No banner or feed position was sent, so that map stays empty.
        assertTrue(WeightModelManager.bannerNativeMap.isEmpty());
        // CSJ position ids and the app id are also written to prefs under per-kind keys; app-1 is
        // shared by the splash and video entries.
        assertEquals("splash-1", AppPrefs.getPref(context, "key_csj_splash_pos_id", String.class, ""));
        assertEquals("video-1", AppPrefs.getPref(context, "key_csj_reward_video_pos_id", String.class, ""));
        assertEquals("app-1", AppPrefs.getPref(context, "key_csj_app_id", String.class, ""));
    }

    @Test
    public void splashWithoutAnAdReportsTheErrorAndNoTimeout() {
        FrameLayout container = new FrameLayout(activity);
        // With no stored properties, the call still returns CSJ as the advertiser it used.
        String used = AdManager.getInstance().showSplashView(activity, container, new SplashListener() {
            @Override
            public void onError(String position, int code, String message) {
                events.add("error " + position + " " + code);
            }

            @Override
            public void onAdShow(String position) {
                events.add("show");
            }

            @Override
            public void onAdDismissed(String position) {
                events.add("dismissed");
            }

            @Override
            public void onAdClicked(String position) {
                events.add("clicked");
            }

            @Override
            public void onTimeout(String position) {
                events.add("timeout");
            }
        });
        assertEquals("CSJ", used);
        // After 4 s of idling, only the error with code 20001 has arrived: no show, dismiss or
        // timeout.
        idleFor(4000);
        assertEquals("[error CSJ 20001]", events.toString());
        // Nothing was added to the container.
        assertEquals(0, container.getChildCount());
    }

    /**
     * Listener shared by the feed tests, logging load, close and error into events.
     */
    private FeedTTAdListener feedListener() {
        return new FeedTTAdListener() {
            @Override
            public void onFeedAdLoad(String position, List<TTNativeExpressAd> ads) {
                events.add("load");
            }

            @Override
            public void onCloseFeedAd(String position, TTNativeExpressAd ad) {
                events.add("close");
            }

            @Override
            public void onError(String position, int code, String message) {
                events.add("error " + position + " " + code);
            }
        };
    }

    @Test
    public void feedAndBannerWithoutAnAdEndInTheirNoAdPath() {
        AdManager.getInstance().loadFeedAd(activity, feedListener());
        FrameLayout banner = new FrameLayout(activity);
        // A placeholder child, so the test can see the failed load empty the container.
        banner.addView(new TextView(activity));
        // true means a banner request was started, not that an ad was shown.
        assertTrue(AdManager.getInstance().showNativeExpressView(activity, banner));
        idleFor(100);
        // The only entry is the feed listener's single CSJ error.
        assertEquals("[error CSJ 20001]", events.toString());
        // a failed banner load empties its container
        assertEquals(0, banner.getChildCount());
        AdManager.getInstance().cleanNativeExpressView(activity);
    }

    @Test
    public void rewardVideoWithoutAnAdIsNeverReady() {
        VideoAdManager videos = VideoAdManager.getInstance();
        // The listener is registered against a LockScreenActivity built just for this test and
        // logs every callback.
        videos.registerListener(Robolectric.buildActivity(LockScreenActivity.class).setup().get(),
                new VideoAdManager.VideoAdListener() {
                    @Override
                    public void onAdShowReady() {
                        events.add("ready");
                    }

                    @Override
                    public void onAdShow() {
                        events.add("show");
                    }

                    @Override
                    public void onAdClose() {
                        events.add("close");
                    }

                    @Override
                    public void onAdClick() {
                        events.add("click");
                    }
                });
        // init starts the video load, and idling lets that load end.
        videos.init();
        idleFor(100);
        assertFalse(videos.isVideoReady());
        // With no loaded ad, showing directly fires none of the callbacks, not even ready.
        videos.showAdDirect();
        assertTrue(events.toString(), events.isEmpty());
        // VideoAdManager is a singleton held across tests, so it is destroyed at the end.
        videos.destroy();
    }

    @Test
    public void noAdIsRequestedWhenTheSwitchIsOffOrForVip() {
        FrameLayout banner = new FrameLayout(activity);
        // With the switch off, splash returns an empty string as its advertiser, banner returns
        // false, and the null splash listener is accepted.
        AdManager.setShowADView(false);
        assertEquals("", AdManager.getInstance().showSplashView(activity, banner, null));
        assertFalse(AdManager.getInstance().showNativeExpressView(activity, banner));
        AdManager.getInstance().loadFeedAd(activity, feedListener());

        AdManager.setShowADView(true);
        // With the switch on again but the user now VIP, the banner and feed calls are refused the
        // same way.
        saveUser(true);
        assertFalse(AdManager.getInstance().showNativeExpressView(activity, banner));
        AdManager.getInstance().loadFeedAd(activity, feedListener());
        // Idling gives any callback a request might post the chance to arrive; the assert requires
        // that none did.
        idleFor(100);
        assertTrue(events.toString(), events.isEmpty());
    }
}
