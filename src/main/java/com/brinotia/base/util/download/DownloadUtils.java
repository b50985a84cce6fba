package com.brinotia.base.util.download;

import com.brinotia.base.ThirdPartyInitializer;
import com.brinotia.base.config.AppConfig;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理器
 * download file utils base on FileDownloader
 * <p>
 */

public class DownloadUtils {

    // TAG
    public static final String TAG = "a";
    // 标志，是否已经初始化
    public static boolean initialized = false;

    // 延迟初始化下载器
    public static void ensureInitialized() {
        // Every public method calls this before using FileDownloader. The flag is set only after
        // the call returns, so an init that throws is tried again on the next call.
        if (!initialized) {
            // ThirdPartyInitializer.application must already be set when the first download method
            // runs.
            FileDownloader.setup(ThirdPartyInitializer.application);

            initialized = true;
        }
    }

    /**
     * 简单下载文件
     *
     * @param url      下载链接资源
     * @param name     文件名称
     * @param listener 下载监听
     */
    public static void downloadFile(String url, String name, FileDownloadListener listener) {
        // The name is appended to AppConfig.downloadPath with no separator added, so that path
        // must end with one. The progress interval is fixed at 100.
        downloadFileId(url, AppConfig.downloadPath + name, 100, listener);
    }

    /**
     * 下载文件，指定回调间隔
     *
     * @param url      下载链接资源
     * @param name     文件名称
     * @param callbackProgressMinInterval 下载回调最小时间间隔
     * @param listener 下载监听
     */
    public static void downloadFileWithPath(String url, String name, int callbackProgressMinInterval, FileDownloadListener listener) {
        // Despite the method name, name is still prefixed with AppConfig.downloadPath.
        downloadFileId(url, AppConfig.downloadPath + name, callbackProgressMinInterval, listener);
    }

    /**
     * 下载文件，获得task ID
     *
     * @param url      下载链接资源
     * @param name     文件路径
     * @param callbackProgressMinInterval 下载回调最小时间间隔
     * @param listener 下载监听
     * @return 任务ID
     */
    public static int downloadFileId(String url, String name, int callbackProgressMinInterval, FileDownloadListener listener) {
        // Here name is used as the full target path. Retries are fixed at 3.
        return createTask(url, name, 3, callbackProgressMinInterval, listener);
    }

    public static int createTask(String url, String name, int maxRetryTimes, int callbackProgressMinInterval, FileDownloadListener listener) {
        ensureInitialized();

        // The int from start() is what callers receive as the task ID.
        return FileDownloader.getImpl().create(url)
                .setPath(name)
                .setCallbackProgressMinInterval(callbackProgressMinInterval)
                .setListener(listener)
                .setAutoRetryTimes(maxRetryTimes)
                .start();
    }


    /**
     * 执行下载任务，采用回调
     *
     * @param url                        资源链接
     * @param name                       文件名称
     * @param maxRetryTime               失败重试次数
     * @param callbackProgressMinInterval 下载回调最小时间间隔
     */
    public static int downloadWithCallback(String url, String name, int maxRetryTime, int callbackProgressMinInterval, final DownloadCallback callback) {
        // Unlike downloadFile, name is used as given and is not prefixed with
        // AppConfig.downloadPath.
        ensureInitialized();

        // 下载回调监听器
        FileDownloadListener listener = new FileDownloadListener() {

            @Override
            protected void warn(BaseDownloadTask task) {
            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Only this override and error(task, e) forward to the callback, and the other
                // overrides do nothing. This one passes a null throwable.
                if (callback != null) {
                    callback.onFinished(task, null);
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (callback != null) {
                    callback.onFinished(task, e);
                }
            }

        };

        return FileDownloader.getImpl().create(url)
                .setPath(name)
                .setCallbackProgressMinInterval(callbackProgressMinInterval)
                .setListener(listener)
                .setAutoRetryTimes(maxRetryTime)
                .start();
    }

    /**
     * 批量下载
     *
     * @param urls           地址集合
     * @param names          资源名集合
     * @param serial         是否顺序下载
     * @param maxNetworkThread 并发数量
     * @param exceptSameTask 是否排除相同的下载任务
     * @param listener       监听器
     */
    public static List<BaseDownloadTask> downloadBatch(List<String> urls, List<String> names, boolean serial, int maxNetworkThread, boolean exceptSameTask, FileDownloadListener listener) {

        // Null or empty urls return null, not an empty list, and skip initialization.
        if (urls == null || urls.size() == 0) {
            return null;
        }

        ensureInitialized();

        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(listener);

        final List<BaseDownloadTask> tasks = new ArrayList<>();

        // 每个任务以从1开始的序号作为tag
        for (int i = 0; i < urls.size(); i++) {
            // names must hold at least as many entries as urls, or get(i) throws
            // IndexOutOfBoundsException.
            tasks.add(FileDownloader.getImpl().create(urls.get(i))
                    .setPath(names.get(i))
                    .setTag(Integer.valueOf(i + 1))
            );
        }

        // queueSet.disableCallbackProgressTimes() is called only when exceptSameTask is false.
        if (!exceptSameTask) {
            queueSet.disableCallbackProgressTimes();
        }

        FileDownloader.getImpl().setMaxNetworkThreadCount(maxNetworkThread);
        // serial chooses downloadSequentially(tasks), otherwise downloadTogether(tasks). Both run
        // after the concurrency count is set above.
        if (serial) {
            queueSet.downloadSequentially(tasks);
        } else {
            queueSet.downloadTogether(tasks);
        }

        // The same list handed to the queue set is returned to the caller.
        queueSet.start();

        return tasks;
    }


    /**
     * 暂停所有任务
     */
    public static void pauseAll() {
        ensureInitialized();
        FileDownloader.getImpl().pauseAll();
    }

    /**
     * 暂停单个任务
     */
    public static int pauseById(int downloadId) {
        ensureInitialized();
        return FileDownloader.getImpl().pause(downloadId);
    }

    /**
     * 下载状态是否为 1、6、2、3 之一
     *
     * @param targetFilePath 本地路径
     * @param url            远程路径
     */
    public static boolean isDownloaded(String targetFilePath, String url) {
        ensureInitialized();
        byte status = FileDownloader.getImpl().getStatus(url, targetFilePath);
        // Raw status bytes from FileDownloader are compared here. Any other value, including -2,
        // gives false.
        return status == 1 || status == 6 || status == 2 || status == 3;
    }

    /**
     * 下载状态是否为 -2
     *
     * @param targetFilePath 本地路径
     * @param url            远程路径
     */
    public static boolean isNotFound(String targetFilePath, String url) {
        ensureInitialized();
        return FileDownloader.getImpl().getStatus(url, targetFilePath) == -2;
    }

    /**
     * 获取下载文件状态
     *
     * @param targetFilePath 本地路径
     * @param url            远程路径
     * @return 下载状态
     */
    public static int getStatus(String targetFilePath, String url) {
        ensureInitialized();
        // The byte status is widened to int, so negative codes such as -2 stay negative.
        return FileDownloader.getImpl().getStatus(url, targetFilePath);
    }

    /**
     * 判断本地文件是否有效
     */
    public static boolean isFileValid(int status, String localPath) {
        ensureInitialized();
        return status == FileDownloadStatus.completed && new File(localPath).exists();
    }

    /**
     * 下载回调接口
     *
     */
    public interface DownloadCallback {

        /**
         * 完成回调，正常时throwable为null
         *
         * @param task      下载任务
         * @param throwable 异常
         */
        void onFinished(BaseDownloadTask task, Throwable throwable);

    }


}
