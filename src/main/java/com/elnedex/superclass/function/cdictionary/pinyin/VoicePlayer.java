/*
 * Plays named voice clips stored in VoiceDatabase on one shared MediaPlayer from a background
 * PlayThread. playVoice and playVoices lazily create the player and either start a PlayThread or
 * hand a new list to the running one. The thread writes each clip's bytes to a cache file, waits
 * until the player is idle, then plays it, so clips follow one another. checkVoicePackage returns
 * true only when the database exists and is not reported empty; otherwise it shows a download or
 * upgrade prompt or a toast and returns false.
 */
package com.elnedex.superclass.function.cdictionary.pinyin;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.net.NetworkUtil;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.R;
import com.elnedex.superclass.function.cdictionary.database.VoiceDatabase;
import com.elnedex.superclass.function.cdictionary.download.DownloadHelper;
import com.elnedex.superclass.function.cdictionary.model.db.ZcVoice;
import com.elnedex.superclass.function.cdictionary.view.DictAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class VoicePlayer {

    /**
     * Shared by every PlayThread; created once under the class lock and reset between clips.
     */
    private static MediaPlayer mediaPlayer;
    private static PlayThread playThread;

    private static final String VOICE_DIR="/voice/";

    /**
     * A single clip is dropped while a PlayThread is alive; it neither interrupts nor queues
     * behind current playback.
     */
    public synchronized static void playVoice(final String voice) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        if(playThread == null || !playThread.isAlive()){
            List<String> list = new ArrayList<>();
            list.add(voice);
            playThread = new PlayThread(list);
            playThread.start();
        }
    }

    public synchronized static void playVoices(List<String> list){
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        // The copy keeps later changes to the caller's list from reaching the thread. An alive
        // thread that has not yet marked itself finished takes the copy as its replacement queue;
        // a finished or dead one leads to a fresh thread.
        List<String> queue = new ArrayList<>(list);
        if(playThread == null || !playThread.isAlive() || !playThread.offerQueue(queue)){
            playThread = new PlayThread(queue);
            playThread.start();
        }
    }

    public static boolean checkVoicePackage(Context context){
        if(!VoiceDatabase.getInstance().databaseExists()){  //voice package does not exist
            showDownloadDialog(context);
            return false;
        }
        // Database exists: playable unless it reports itself empty, in which case the upgrade
        // prompt is shown.
        if(!VoiceDatabase.getInstance().isEmptyDatabase()){
            return true;
        }
        showUpgradeDialog(context);
        return false;
    }

    private static void showDownloadDialog(final Context context){
        if(DownloadHelper.isActive("voice")){
            ToastUtil.showToast(context,context.getString(R.string.package_downloading_before_dialog));
            return;
        }

        if (NetworkUtil.isNetworkAvailable(context)) {
            // Wi-Fi and mobile data get different prompt texts; the OK button starts the same
            // "voice" download either way.
            int contentRid= NetworkUtil.isWifi(context)?R.string.wifi_download_voice: R.string.mobiledata_download_voice_package;
            final DictAlertDialog dialog=new DictAlertDialog(context);
            dialog.setContentText(contentRid);
            dialog.setCancelText(R.string.zc_no);
            dialog.setOkText(R.string.zc_yes);
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadHelper.startDownload(context,
                            "voice", false);
                    ToastUtil.showToast(context,context.getString(R.string.package_download_start));
                    dialog.dismiss();
                }
            });
            dialog.show();
        }else {
            ToastUtil.showToast(context,context.getString(R.string.without_network_to_download));
        }
    }

    private static void showUpgradeDialog(final Context context){
        if(DownloadHelper.isActive("voice")){
            ToastUtil.showToast(context,context.getString(R.string.package_downloading_before_dialog));
            return;
        }

        int resIdConfirm;
        // Wi-Fi is tested before general availability, so a Wi-Fi link always gets the Wi-Fi text
        // and any other available network gets the mobile-data text.
        if (NetworkUtil.isWifi(context)) { //wifi
            resIdConfirm = R.string.wifi_upgrade_voice;
        } else if (NetworkUtil.isNetworkAvailable(context)) { //gsm
            resIdConfirm = R.string.mobiledata_upgrade_voice_package;
        } else { //without network
            ToastUtil.showToast(context, context.getString(R.string.without_network_to_download));
            return;
        }
        final DictAlertDialog dialog=new DictAlertDialog(context);
        dialog.setContentText(resIdConfirm);
        dialog.setCancelText(R.string.zc_no);
        dialog.setOkText(R.string.zc_yes);
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadHelper.startDownload(context,
                        "voice",false);
                ToastUtil.showToast(context,context.getString(R.string.package_download_start));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Plays a list of clip names one by one while playVoices may swap in a new list; all hand-over
     * state is guarded by the thread object's own lock.
     */
    private static class PlayThread extends Thread {

        private List<String> queue;
        private List<String> pendingList;
        private boolean hasPending;
        private boolean finished;

        public PlayThread(List<String> queue){
            this.queue=queue;
        }

        public synchronized void replaceQueue(List<String> list){
           this.pendingList=list;
            hasPending=true;
        }

        /**
         * Refuses once takePending(true) has set finished, so a list offered after the thread
         * decided to stop is not lost; the caller then starts a new thread.
         */
        private synchronized boolean offerQueue(List<String> list){
            if(finished){
                return false;
            }
            replaceQueue(list);
            return true;
        }

        /**
         * Swaps in the pending list if one exists; otherwise, with finishIfNone, marks the thread
         * finished in the same locked step, closing the gap in which offerQueue could still accept
         * a list.
         */
        private synchronized boolean takePending(boolean finishIfNone){
            if(hasPending){
                hasPending=false;
                queue=pendingList;
                return true;
            }
            if(finishIfNone){
                finished=true;
            }
            return false;
        }

        @Override
        public void run() {
            super.run();
            playQueue();
        }

        /**
         * After each clip, a pending list replaces the queue and the rest of the old queue is
         * abandoned by the return. Each replacement adds one level of recursion.
         */
        private void playQueue(){
            // Pending lists are checked once each clip has started, not after it ends. Example:
            // queue [a, b, c] and playVoices([x, y]) arrives during a; after a starts the queue
            // becomes [x, y], b and c are skipped, and x waits for a to finish.
            for(String cjk:queue){
                playVoiceFile(cjk);
                if(takePending(false)){
                    playQueue();
                    return;
                }
            }
            // A list that arrived after the last clip started is still played; with none, the
            // thread is marked finished and run returns.
            if(takePending(true)){
                playQueue();
            }
        }

        private void playVoiceFile(String voice){
            // Every clip is written to cacheDir/voice/ plus its name; an older file with that name
            // is removed first.
            String path = MyApplication.getAppContext().getCacheDir().getAbsolutePath()+VOICE_DIR;
            File voiceDirectory = new File(path);
            if (!voiceDirectory.exists()) {
                voiceDirectory.mkdirs();
            }
            File voiceFile = new File(path+voice);
            if (voiceFile.exists()) {
                voiceFile.delete();
            }
            ZcVoice zcVoice = VoiceDatabase.getInstance().findVoice(voice);
            // Clips with no data in the database produce no sound and are skipped without notice.
            if (zcVoice.data != null) {
                FileOutputStream writer = null;
                try {
                    writer = new FileOutputStream(voiceFile);
                    writer.write(zcVoice.data);
                    writer.flush();
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // start returns at once, so this 10 ms poll is what makes each clip wait for the
                // previous one; the last clip may still sound after the thread ends.
                while(mediaPlayer.isPlaying()){        //wait until the current voice has finished
                    try {
                        Thread.sleep(10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                FileInputStream input = null;
                try {
                    mediaPlayer.reset();
                    input = new FileInputStream(voiceFile);
                    mediaPlayer.setDataSource(input.getFD());
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (input != null) {
                        try {
                            // Closing right after prepare is allowed, since MediaPlayer does not
                            // need the caller's descriptor once setDataSource returns.
                            input.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The file is left for playback and removed only when the VM exits or on the next play
            // of the same name.
            voiceFile.deleteOnExit();
        }
    }

}
