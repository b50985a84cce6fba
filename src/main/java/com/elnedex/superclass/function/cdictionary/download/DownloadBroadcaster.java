/*
 * Turns download lifecycle callbacks into local broadcasts and keeps AppDatabase's per-resource
 * download record in step with them. Each broadcast carries the resource name plus upgrade and
 * background flags, read from the DownloadFlags object held in the task's obj field. Because of
 * this, that field must hold a DownloadHelper.DownloadFlags for every callback that broadcasts.
 * Start, step and finish write to AppDatabase before they broadcast. Deletion closes or removes
 * the resource's local database and sends no broadcast.
 */
package com.elnedex.superclass.function.cdictionary.download;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.function.cdictionary.database.AppDatabase;
import com.elnedex.superclass.function.cdictionary.database.BookDatabase;
import com.elnedex.superclass.function.cdictionary.database.DetailDatabase;
import com.elnedex.superclass.function.cdictionary.database.MovieDatabase;
import com.elnedex.superclass.function.cdictionary.database.VoiceDatabase;
import com.elnedex.superclass.function.cdictionary.model.ZcResInfo;
import com.elnedex.superclass.function.cdictionary.model.download.ZcDownloadInfo;

import java.io.File;

public class DownloadBroadcaster implements DownloadListener {

    /**
     * Highest step broadcast so far by this instance. It is only ever raised, and it is shared by
     * every resource this instance reports on.
     */
    private int maxStep;

    /**
     * The database write comes before the broadcast, so the record is already updated when
     * receivers run.
     */
    @Override
    public void onStart(ZcDownloadInfo info, ZcResInfo resInfo) {
        String resource = info.resource;
        AppDatabase.getInstance().updateDownload(resource, resInfo);
        // A null obj fails with NullPointerException at the flag reads, and any other type fails
        // with ClassCastException; both happen after the database write but before anything is
        // sent.
        DownloadHelper.DownloadFlags flags = (DownloadHelper.DownloadFlags) info.obj;
        boolean updatable = flags.updatable;
        boolean stopped = flags.stopped;
        Intent intent = new Intent("com.yjhf.chinese.action.broadcast_download_start");
        intent.putExtra("param_download_resname", resource);
        intent.putExtra("param_download_upgrade", updatable);
        intent.putExtra("param_download_background", stopped);
        LocalBroadcastManager.getInstance(MyApplication.getAppContext())
                .sendBroadcast(intent);
    }

    @Override
    public void onStep(ZcDownloadInfo info, int step) {
        // Drops any step that is not above the highest seen. For example, steps 10, 10, 5, 20
        // produce database writes and broadcasts only for 10 and 20.
        if (step <= maxStep) return;
        maxStep = step;
        String resource = info.resource;
        // The value stored through setDownloadVersion is the task's downloadSize, not the step.
        AppDatabase.getInstance().setDownloadVersion(resource, info.downloadSize);
        DownloadHelper.DownloadFlags flags = (DownloadHelper.DownloadFlags) info.obj;
        boolean updatable = flags.updatable;
        boolean stopped = flags.stopped;
        Intent intent = new Intent("com.yjhf.chinese.action.broadcast_download_step");
        intent.putExtra("param_download_resname", resource);
        intent.putExtra("param_download_step", step);
        intent.putExtra("param_download_upgrade", updatable);
        intent.putExtra("param_download_background", stopped);
        LocalBroadcastManager.getInstance(MyApplication.getAppContext())
                .sendBroadcast(intent);
    }

    @Override
    public void onFinished(ZcDownloadInfo info, boolean success) {
        String resource = info.resource;
        boolean stopped;
        // Success only marks the resource unzipped, while failure also resets the stored version;
        // both paths then broadcast the result.
        if (success) {
            AppDatabase.getInstance().setDownloadUnzipped(resource, true);
        }else{//下载失败
            AppDatabase.getInstance().setDownloadVersion(resource, 0);// 下载出错则将用于下载的资源版本号重新置为0
            AppDatabase.getInstance().setDownloadUnzipped(resource, false);// 下载出错则将设置为未下载
        }
        DownloadHelper.DownloadFlags flags = (DownloadHelper.DownloadFlags) info.obj;
        boolean updatable = flags.updatable;
        stopped = flags.stopped;
        Intent intent = new Intent("com.yjhf.chinese.action.broadcast_download_finished");
        intent.putExtra("param_download_resname", resource);
        intent.putExtra("param_download_result", success);
        intent.putExtra("param_download_upgrade", updatable);
        intent.putExtra("param_download_background", stopped);
        LocalBroadcastManager.getInstance(MyApplication.getAppContext())
                .sendBroadcast(intent);
    }

    @Override
    public void onWaiting(ZcDownloadInfo info) {
        DownloadHelper.DownloadFlags flags = (DownloadHelper.DownloadFlags) info.obj;
        boolean updatable = flags.updatable;
        boolean stopped = flags.stopped;
        Intent intent = new Intent("com.yjhf.chinese.action.broadcast_download_waiting");
        intent.putExtra("param_download_resname", info.resource);
        intent.putExtra("param_download_upgrade", updatable);
        intent.putExtra("param_download_background", stopped);
        LocalBroadcastManager.getInstance(MyApplication.getAppContext())
                .sendBroadcast(intent);
    }

    /**
     * Failure and error change nothing here. When delivered through DownloadManager, the resource
     * has already been dropped from its active map.
     */
    @Override
    public void onFailed(ZcDownloadInfo info) {
    }

    @Override
    public void onError(ZcDownloadInfo info) {
    }

    /**
     * Deletion sends no broadcast; it only releases or removes the resource's local database.
     */
    @Override
    public void onDelete(ZcDownloadInfo info) {
        String resource = info.resource;
        clearResourceData(resource);
    }

    @Override
    public void onPaused(ZcDownloadInfo info) {
        DownloadHelper.DownloadFlags flags = (DownloadHelper.DownloadFlags) info.obj;
        boolean updatable = flags.updatable;
        boolean stopped = flags.stopped;
        Intent intent = new Intent("com.yjhf.chinese.action.broadcast_download_paused");
        intent.putExtra("param_download_resname", info.resource);
        // A pause always reports false under the same result key that the finished broadcast uses.
        intent.putExtra("param_download_result", false);
        intent.putExtra("param_download_upgrade", updatable);
        intent.putExtra("param_download_background", stopped);
        LocalBroadcastManager.getInstance(MyApplication.getAppContext())
                .sendBroadcast(intent);
    }

    /**
     * The detail, voice and movie resources use fixed database singletons that are only closed.
     * Every other name is treated as a book resource, and its database file is deleted if it
     * exists.
     */
    private void clearResourceData(String resource) {
        switch (resource) {
            case "":
                DetailDatabase.getInstance().close();
                break;
            case "voice":
                VoiceDatabase.getInstance().close();
                break;
            case "movie":
                MovieDatabase.getInstance().close();
                break;
            default:
                BookDatabase database = BookDatabase.getInstance(resource);
                // The path is a plain concatenation, so it relies on getDirectory ending with a
                // path separator.
                File file = new File(database.getDirectory() + database.getDatabaseFileName());
                if (file.exists()) {
                    file.delete();
                }
                break;
        }
    }
}
