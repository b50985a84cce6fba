/*
 * Runs two resource-pack downloads against the local test server and checks what the rest of the
 * app sees. The first test drives a phrase-detail screen. It records every download broadcast
 * through a LocalBroadcastManager receiver, forces a mobile connection so the download must be
 * confirmed, and clicks through the dialog. It then checks the screen's views, the broadcast
 * sequence and the stored download state. The second test starts a download directly for a pack
 * whose served file is three bytes, and expects a finished broadcast carrying false with nothing
 * marked as unpacked.
 */
package com.elnedex.superclass.function.cdictionary.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.elnedex.superclass.R;
import com.elnedex.superclass.function.cdictionary.activity.CizuDetailActivity;
import com.elnedex.superclass.function.cdictionary.database.AppDatabase;
import com.elnedex.superclass.function.cdictionary.model.ZcWord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import localserver.LocalServerRule;

/**
 * A dictionary resource pack is fetched from the server, unpacked into place, and its progress
 * broadcasts reach the screen that asked for it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void detailPackDownloadsAndTheScreenShowsTheEntry() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> broadcasts = new ArrayList<>();
        IntentFilter filter = new IntentFilter("com.yjhf.chinese.action.broadcast_download_start");
        filter.addAction("com.yjhf.chinese.action.broadcast_download_step");
        filter.addAction("com.yjhf.chinese.action.broadcast_download_finished");
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String action = intent.getAction();
                // The action suffix picks a token: "start"; "step" plus the step extra, or -1 when
                // that extra is missing; or "finished:" plus the result extra, or false when
                // missing. This lets order and values be asserted as plain strings.
                broadcasts.add(action.endsWith("start") ? "start" : action.endsWith("step")
                        ? "step" + intent.getIntExtra("param_download_step", -1)
                        : "finished:" + intent.getBooleanExtra("param_download_result", false));
            }
        }, filter);

        // ZcWord is cast to Parcelable because it is also Serializable (ZcResultInfoTest
        // serializes it), so without the cast the putExtra call would be ambiguous between the two
        // overloads.
        Intent intent = new Intent(context, CizuDetailActivity.class)
                .putExtra("text", "好人").putExtra("pinyin", "hǎo#rén").putExtra("tongyici", "善人")
                .putExtra("fanyici", "坏人").putExtra("cizu_type", 1).putExtra("dictation", (Parcelable) new ZcWord("好人"))
                .putExtra("param_is_shield_favorite", true);
        CizuDetailActivity activity = Robolectric.buildActivity(CizuDetailActivity.class, intent).setup().get();
        // Checked before any click, so the later isDownloaded result can only come from this
        // test's download.
        assertFalse(DownloadHelper.isDownloaded("detail_yuwen"));
        // on mobile data the download is confirmed first
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // ShadowNetworkInfo.newInstance takes detailed state, network type, subtype, availability
        // and state. Here it builds a connected, available TYPE_MOBILE network with subtype 0. The
        // OK click on the latest dialog then lets the download start.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        activity.findViewById(R.id.cizu_detail_impty_action_shiyi_download_button_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();

        // the server's pack has the word, its (encrypted) definition empty: shown as one without detail
        server.await(() -> activity.findViewById(R.id.detail_content).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detail_null_view).getVisibility());
        // Only the first and last two broadcasts are pinned. The number of intermediate steps may
        // vary, but the last step must report 100 and be followed by a successful finish.
        assertEquals("start", broadcasts.get(0));
        assertEquals("step100", broadcasts.get(broadcasts.size() - 2));
        assertEquals("finished:true", broadcasts.get(broadcasts.size() - 1));
        // Once the entry is shown, the empty-state prompt is gone. isShown is also false when any
        // ancestor is hidden, so the prompt text and the downloading button count as not shown.
        assertEquals(View.GONE, activity.findViewById(R.id.cizu_detail_impty_prompt_linearlayout_id).getVisibility());
        assertFalse(activity.findViewById(R.id.cizu_detail_impty_prompt_shiyi_textview_id).isShown());
        assertFalse(activity.findViewById(R.id.cizu_detail_impty_action_shiyi_downloading_button_id).isShown());
        // After success the pack is recorded as downloaded, is no longer active, and its database
        // row has unzipStatus set.
        assertTrue(DownloadHelper.isDownloaded("detail_yuwen"));
        assertFalse(DownloadHelper.isActive("detail_yuwen"));
        assertTrue(AppDatabase.getInstance().getDownload("detail_yuwen").unzipStatus);
    }

    @Test
    public void packTheServerDoesNotHaveEndsAsAFailedDownload() {
        Context context = RuntimeEnvironment.getApplication();
        // result[0] holds the reported result and starts true, and the extra's default is also
        // true, so only an explicit false passes. result[1] flags that the finished broadcast
        // arrived at all. An array is used because the anonymous receiver can only capture
        // effectively final locals.
        boolean[] result = {true, false};
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                result[0] = intent.getBooleanExtra("param_download_result", true);
                result[1] = true;
            }
        }, new IntentFilter("com.yjhf.chinese.action.broadcast_download_finished"));
        // Whatever the download makes of these three bytes, the test expects a failed result and
        // no unpacked state.
        LocalServer.putFile("/resource/file/voice.zip", new byte[]{1, 2, 3});

        DownloadHelper.startDownload(context, "voice", true);
        server.await(() -> result[1]);
        assertFalse(result[0]);
        // Failure leaves the pack neither downloaded nor unpacked. getDownload still returns an
        // object for it, since unzipStatus is read without a null check.
        assertFalse(DownloadHelper.isDownloaded("voice"));
        assertFalse(AppDatabase.getInstance().getDownload("voice").unzipStatus);
    }
}
