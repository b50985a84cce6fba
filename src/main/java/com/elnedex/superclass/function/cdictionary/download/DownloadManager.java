/*
 * Runs one background ResourceDownloader per resource and relays its progress to a caller-supplied
 * listener on the thread that created the manager. startDownload validates its arguments, builds a
 * ZcDownloadInfo, registers it through the dispatcher's onWaiting, then submits the task with
 * dispatcher as its callback. The dispatcher updates two static registries shared by all
 * instances: queued names in pendingResources and active tasks in downloadInfos. It then posts a
 * message that uiHandler maps back to the same listener method. Pause and cancel work by setting
 * flags on the registered info object.
 */
package com.elnedex.superclass.function.cdictionary.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.geek.thread.ThreadUtil;
import com.elnedex.superclass.function.cdictionary.model.ZcResInfo;
import com.elnedex.superclass.function.cdictionary.model.download.ZcDownloadInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {

    /**
     * Appended to dbPath to form the temporary path; for example, /data/a.db becomes
     * /data/a.db.tmp.
     */
    private static final String tmpSuffix = ".tmp";
    /**
     * Message codes shared by dispatcher and uiHandler. They must stay distinct for the switch to
     * route each message correctly.
     */
    private static final int msgWaiting = 1;
    private static final int msgStart = 2;
    private static final int msgStep = 3;
    private static final int msgPaused = 4;
    private static final int msgFailed = 5;
    private static final int msgDelete = 6;
    private static final int msgFinished = 7;
    private static final int msgError = 8;
    /**
     * Holds resources registered by onWaiting that have not started yet; onStart removes them.
     * getPendingResources hands out this synchronized list itself, so callers that iterate it must
     * synchronize on it.
     */
    private static List<String> pendingResources = Collections.synchronizedList(new LinkedList<String>());
    /**
     * Maps active tasks by resource name, from onWaiting until onFinished, onFailed or onError;
     * pause and delete leave the entry in place. Presence in this map is what isDownloading
     * reports.
     */
    private static Map<String, ZcDownloadInfo> downloadInfos = new ConcurrentHashMap<>();

    /**
     * The single target for every relayed callback, replaced by each accepted start, pause or
     * cancel. Messages already queued go to whichever listener is set when they are handled.
     */
    private DownloadListener listener;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread. The manager must
     * therefore be created on a thread that has a Looper, and all listener calls run on that
     * thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgPaused:
                    listener.onPaused((ZcDownloadInfo) msg.obj);
                    break;
                case msgStart:
                    // A start message packs two values: index 0 is the download info and index 1
                    // is the resource info.
                    Object[] objArray = (Object[]) msg.obj;
                    listener.onStart((ZcDownloadInfo) objArray[0], (ZcResInfo) objArray[1]);
                    break;
                case msgFinished:
                    // The dispatcher encodes success as 1 and failure as 0.
                    boolean result = msg.arg1 > 0;
                    listener.onFinished((ZcDownloadInfo) msg.obj, result);
                    break;
                case msgStep:
                    listener.onStep((ZcDownloadInfo) msg.obj, msg.arg1);
                    break;
                case msgWaiting:
                    listener.onWaiting((ZcDownloadInfo) msg.obj);
                    break;
                case msgError:
                    listener.onError((ZcDownloadInfo) msg.obj);
                    break;
                case msgFailed:
                    listener.onFailed((ZcDownloadInfo) msg.obj);
                    break;
                case msgDelete:
                    listener.onDelete((ZcDownloadInfo) msg.obj);
                    break;
            }
        }
    };

    /**
     * Runs on whichever thread calls it, so registry changes take effect at once while listener
     * calls are deferred through uiHandler.
     */
    private DownloadListener dispatcher = new DownloadListener() {
        @Override
        public void onWaiting(ZcDownloadInfo info) {
            // Registering in downloadInfos here makes a second startDownload for the same resource
            // return early.
            pendingResources.add(info.resource);
            downloadInfos.put(info.resource, info);
            Message msg = new Message();
            msg.what = msgWaiting;
            msg.obj = info;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onStart(ZcDownloadInfo info, ZcResInfo resinfo) {
            String resource = info.resource;
            pendingResources.remove(resource);
            Object[] objArray = {info, resinfo};
            Message msg = new Message();
            msg.what = msgStart;
            msg.obj = objArray;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onStep(ZcDownloadInfo info, int step) {
            Message msg = new Message();
            msg.what = msgStep;
            msg.arg1 = step;
            msg.obj = info;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onPaused(ZcDownloadInfo info) {
            Message msg = new Message();
            msg.what = msgPaused;
            msg.obj = info;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onFailed(ZcDownloadInfo info) {
            String resource = info.resource;
            downloadInfos.remove(resource);
            Message msg = new Message();
            msg.what = msgFailed;
            msg.obj = info;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onError(ZcDownloadInfo info) {
            downloadInfos.remove(info.resource);
            Message msg = new Message();
            msg.what = msgError;
            msg.obj = info;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onDelete(ZcDownloadInfo info) {
            Message msg = new Message();
            msg.what = msgDelete;
            msg.obj = info;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onFinished(ZcDownloadInfo info, boolean success) {
            // Removing the entry lets a later startDownload for this resource go ahead.
            String resource = info.resource;
            downloadInfos.remove(resource);
            Message msg = new Message();
            msg.what = msgFinished;
            msg.arg1 = success ? 1 : 0;
            msg.obj = info;
            uiHandler.sendMessage(msg);
        }
    };

    /**
     * @param resource      资源名称
     * @param versionCode   资源当前版本
     * @param supportVersion    当前需要的资源版本
     * @param downloadPath  下载地址
     * @param dbPath 数据库存放路径
     * @param obj 下载任务持有对象
     */
    public void startDownload(Context context,
                              String app, String salt,
                              String resource,
                              int versionCode,
                              int supportVersion,
                              int downloadSize,
                              String downloadPath,
                              String dbPath,
                              Object obj,
                              DownloadListener listener) {
        // Invalid input returns silently, sends no callback and leaves the current listener
        // unchanged.
        if (context == null
                || TextUtils.isEmpty(app)
                || TextUtils.isEmpty(salt)
                || TextUtils.isEmpty(resource)
                || TextUtils.isEmpty(downloadPath)
                || TextUtils.isEmpty(dbPath)
                || listener == null) {
            return;
        }
        // A duplicate request is dropped without replacing the listener or the task's obj.
        if (isDownloading(resource)) {
            return;
        }
        this.listener = listener;
        ZcDownloadInfo downloadInfo = new ZcDownloadInfo();
        downloadInfo.app = app;
        downloadInfo.salt = salt;
        downloadInfo.resource = resource;
        downloadInfo.versionCode = versionCode;
        downloadInfo.supportVersion = supportVersion;
        downloadInfo.downloadSize = downloadSize;
        downloadInfo.downloadPath = downloadPath;
        downloadInfo.tmpPath = dbPath + tmpSuffix;
        downloadInfo.dbPath = dbPath;// 数据库文件路径
        downloadInfo.obj = obj;
        downloadInfo.stop = false;
        // Registration happens synchronously, before the task is submitted, so the entry exists
        // before the background thread can report anything.
        dispatcher.onWaiting(downloadInfo);
        ThreadUtil.execute(new ResourceDownloader(context,  downloadInfo, dispatcher));
    }

    /**
     * Sets stop on the registered task and posts the paused callback itself. The entry stays
     * registered, so isDownloading still returns true. Unknown resources are ignored.
     */
    public void pauseDownload(String resource, DownloadListener l) {
        if (TextUtils.isEmpty(resource) || l == null) return;
        ZcDownloadInfo info = downloadInfos.get(resource);
        if (info != null) {
            info.stop = true;
            listener = l;
            Message msg = new Message();
            msg.what = msgPaused;
            msg.obj = info;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Sets both stop and abort and switches the listener, but posts no message. Any later callback
     * arrives from the downloader through dispatcher.
     */
    public void cancelDownload(String resource, DownloadListener l) {
        if (TextUtils.isEmpty(resource) || l == null) return;
        ZcDownloadInfo info = downloadInfos.get(resource);
        if (info != null) {
            info.stop = true;
            info.abort = true;
            listener = l;
        }
    }

    public static boolean isDownloading(String resource) {
        ZcDownloadInfo downloadInfo = downloadInfos.get(resource);
        return downloadInfo != null;
    }

    public static List<String> getPendingResources() {
        return pendingResources;
    }

    /**
     * Returns a snapshot copy, unlike getPendingResources.
     */
    public static List<String> getDownloadingResources() {
        return new ArrayList<>(downloadInfos.keySet());
    }

    public static Object getDownloadObj(String resource) {
        ZcDownloadInfo info = downloadInfos.get(resource);
        if (info != null) {
            return info.obj;
        } else {
            return null;
        }
    }

    /**
     * Has no effect for unregistered resources. When DownloadBroadcaster is the listener, the new
     * obj must be a DownloadHelper.DownloadFlags.
     */
    public static void setDownloadObj(String resource, Object obj) {
        ZcDownloadInfo info = downloadInfos.get(resource);
        if (info != null) {
            info.obj = obj;
        }
    }
}
