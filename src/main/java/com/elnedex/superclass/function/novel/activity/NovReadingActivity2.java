/*
 * Reading screen built on HwTxtPlayActivity: it gets a NovelBook from the "book" extra and shows
 * its full text from a local file, downloading the file first when it is missing. onCreate binds
 * views, runs the base library setup through n.f, then takes either the cached-file path or the
 * download path. Both paths end in playCachedFile, which hands the file path to inherited state
 * and calls d(). The screen also refreshes a native ad on each resume and clears it on pause. It
 * times page turns in l() using the static lastReadTime. On stop it saves the book to NovelReadDao
 * with both progress values at 0.
 */
package com.elnedex.superclass.function.novel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bifan.txtreaderlib.main.n;
import com.bifan.txtreaderlib.ui.HwTxtPlayActivity;
import com.brinotia.base.config.AppConfig;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.FileUtils;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.download.DownloadUtils;
import com.brinotia.base.util.net.NetworkUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.elnedex.superclass.R;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.function.novel.db.NovelReadDao;
import com.elnedex.superclass.function.novel.model.NovelBook;
import com.elnedex.superclass.function.novel.reader.NovelFiles;
import com.elnedex.superclass.util.appstore.ASUserValidFunction;
import com.elnedex.superclass.util.appstore.AppStoreUtils;
import com.elnedex.superclass.util.aumeng.FunctionUsageReporter;
import com.elnedex.superclass.util.aumeng.UMUseFunction;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;

public class NovReadingActivity2 extends HwTxtPlayActivity {
    /**
     * Extra key for a Serializable NovelBook. The extra must be present, because initData reads
     * novelBook at once.
     */
    public static final String EXTRA_BOOK = "book";
    /**
     * Static, so it is shared by all instances of this screen. It holds the time of the previous
     * l() call in milliseconds. While it is still 0, dur comes out as seconds since the epoch, far
     * above 180, so that first call never counts as valid use.
     */
    public static long lastReadTime;
    private static final String TAG = "NovReadingActivity2";

    @BindView(viewId = R.id.layout_ad)
    protected RelativeLayout adContainer;
    /**
     * Shown or hidden by refreshAd according to whether the ad manager could fill it.
     */
    @BindView(viewId = R.id.rl_ad)
    protected RelativeLayout nativeAdContainer;

    protected com.wang.avi.AVLoadingIndicatorView loadingView;
    /**
     * Created once by showLoading and reused; hideLoading dismisses it but keeps the reference.
     */
    protected android.app.Dialog loadingDialog;

    private Activity activity;
    private NovelBook novelBook;
    /**
     * Source of the full-text download in downloadNovel.
     */
    private String fictionUrl;//全文小说地址

    // 阅读
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewInjector.bindActivity(this);
        activity = this;
        novelBook = (NovelBook) getIntent().getSerializableExtra(EXTRA_BOOK);
        initReader();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad is requested again on every resume, and onPause clears it through the ad manager.
        refreshAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance().cleanNativeExpressView(activity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseResources();
        LogUtil.debug(TAG + " onStop novelBook=" + novelBook);
        // NovelReadDao deletes any earlier row for this book and inserts a new one, so each stop
        // moves the book to the top of the recent list.
        NovelReadDao.getInstance(activity).saveReadingProgress(novelBook, 0, 0);
    }

    private void refreshAd() {
        // Visibility follows the return value of showNativeExpressView; closing the ad hides the
        // container again.
        if (!AdManager.getInstance().showNativeExpressView(activity, nativeAdContainer)) {
            nativeAdContainer.setVisibility(View.GONE);
        } else {
            nativeAdContainer.setVisibility(View.VISIBLE);
        }
        AdManager.getInstance().setAdListener(new AdManager.ADListener() {
            @Override
            public void onAdClose() {
                nativeAdContainer.setVisibility(View.GONE);
            }
        });
    }

    private void initReader() {
        n.f(this, false);
    }

    /**
     * 1.先判断本地文件是否存在，有则取出加载
     * 2.否则取网络url下载全文文件显示
     */
    private void initData() {
        fictionUrl = novelBook.getFictionUrl();
        // The same path that downloadNovel writes to, so a finished download is picked up as the
        // cached file the next time the screen opens.
        v = NovelFiles.fullTextFilePath(activity, novelBook);

        LogUtil.debug(TAG + " initData novelFullUrl=" + fictionUrl);
        LogUtil.debug(TAG + " initData filePath=" + v);

        File bookFile = new File(v);
        // Something at the path that is a directory does not count as a cached file, so the
        // download path is taken.
        if (bookFile.exists() && !bookFile.isDirectory()) {
            LogUtil.debug(TAG + " initData go cachefile");
            // 播放本地缓存文件
            playCachedFile(v);
        } else {
            LogUtil.debug(TAG + " initData go download");
            // 去下载书本
            downloadNovel();
        }
    }


    @Override
    protected void l() {
        long ti = System.currentTimeMillis();
        // Whole seconds since the previous call. Example: lastReadTime 10000 ms and now 25000 ms
        // gives dur 15, which is counted. A gap of 3 s or 200 s is not counted, but it is still
        // reported below.
        int dur = (int) ((ti - lastReadTime) / 1000);
        if (dur >= 7 && dur < 180) {
            // 阅读章节超过7s作为阅读有效
            AppStoreUtils.addFunctionUse(ASUserValidFunction.TYPE_USE_NOVEL_READPAGE);
        }
        FunctionUsageReporter.reportFunctionUse(UMUseFunction.novel_next_page.getLabel(), dur);
        // Updated after reporting, so the next call measures from this page turn.
        lastReadTime = ti;
    }

    /**
     * 播放本地缓存文件，交由HwTxtPlayActivity 处理播放细节
     *
     * @param filePath 本地文件路径
     */
    private void playCachedFile(String filePath) {
        this.v = filePath;
        // b_3 becomes false for a null path and otherwise reflects whether the file exists, before
        // d() runs.
        b_3 = this.v == null ? false : new File(this.v).exists();
        d();
    }

    public void downloadNovel() {
        // Without a network no loading dialog is shown and nothing is deleted.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToast(activity, "未连接网络无法下载");
            return;
        }
        // Not cancelable, so the dialog stays up until completed or error hides it.
        showLoading(null, false);
        final String filePath = NovelFiles.fullTextFilePath(activity, novelBook);

        final File novelFile = new File(filePath);
        // Parent directories are created first. Any file already at the path is deleted so the
        // download writes a new copy.
        if (!novelFile.getParentFile().exists()) novelFile.getParentFile().mkdirs();
        if (novelFile.exists()) {
            novelFile.delete();
        }
        String downUrl = fictionUrl;
        LogUtil.debug(TAG + " readyDownload downUrl=" + downUrl + " chapterFilePath=" + filePath);
        DownloadUtils.createTask(downUrl, filePath, 100, 3, new FileDownloadListener() {

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                LogUtil.debug(TAG + " startDownLoadApp pending soFarBytes=" + soFarBytes + " totalBytes=" + totalBytes);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                LogUtil.debug(TAG + " startDownLoadApp progress1 taskid=" + task.getId() + "  soFarBytes=" + soFarBytes + " totalBytes=" + totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                LogUtil.debug(TAG + " startDownLoadApp completed filepath=" + task.getTargetFilePath());
                LogUtil.debug(TAG + " startDownLoadApp completed exist=" + new File(task.getTargetFilePath()).exists());
                LogUtil.debug(TAG + " startDownLoadApp completed task=" + task);
                // The reader is started on the downloaded file before the loading dialog is
                // dismissed.
                playCachedFile(filePath);
                hideLoading();
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                LogUtil.debug(TAG + " startDownLoadApp paused soFarBytes=" + soFarBytes + " totalBytes=" + totalBytes + " task=" + task.getUrl());
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                LogUtil.debug(TAG + " startDownLoadApp error task=" + task + " e=" + e);
                // The failed target file is deleted so that initData does not treat it as cached
                // next time and downloads again.
                FileUtils.deleteFile(task.getTargetFilePath());
                hideLoading();
                ToastUtil.showToast(activity, "阅读内容下载失败，请检查网络重试");
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                LogUtil.debug(TAG + " startDownLoadApp warn task=" + task);
            }
        });
    }

    /**
     * If the dialog is already showing, only the cancel listener is swapped. Otherwise the dialog
     * is created once, themed, shown, and given the loading view with its indicator started. Any
     * exception is printed and swallowed.
     */
    public void showLoading(DialogInterface.OnCancelListener listener, boolean cancel) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (listener != null) {
                loadingDialog.setOnCancelListener(listener);
            }
            return;
        }
        try {
            LayoutInflater inflater = LayoutInflater.from(this);

            if (loadingDialog == null) {
                loadingDialog = new AlertDialog.Builder(this).create();
            }
            loadingDialog.getContext().setTheme(R.style.baseMydialog);
            loadingDialog.show();
            View view = inflater.inflate(R.layout.base_dialog_loading, null);
            loadingView = (AVLoadingIndicatorView) view.findViewById(R.id.loadingView);
            loadingView.setIndicator(AppConfig.loadingIndicator);
            loadingView.d();
            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(cancel);
            if (listener != null) {
                loadingDialog.setOnCancelListener(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Does nothing unless the dialog exists and is showing. It stops the indicator before
     * dismissing, and a failed dismiss is printed, not thrown.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (loadingView != null) {
                loadingView.c();
            }
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void releaseResources() {

    }
}
