/*
 * Callback contract for one resource download's lifecycle: waiting, start with resource info,
 * numbered progress steps, pause, finish with a success flag, failure, error and deletion, each
 * given the task's ZcDownloadInfo.
 */
package com.elnedex.superclass.function.cdictionary.download;

import com.elnedex.superclass.function.cdictionary.model.ZcResInfo;
import com.elnedex.superclass.function.cdictionary.model.download.ZcDownloadInfo;

public interface DownloadListener {

    void onWaiting(ZcDownloadInfo downloadInfo);

    void onStep(ZcDownloadInfo downloadInfo, int step);

    void onStart(ZcDownloadInfo downloadInfo, ZcResInfo resInfo);

    void onFinished(ZcDownloadInfo downloadInfo, boolean success);

    void onPaused(ZcDownloadInfo downloadInfo);

    void onFailed(ZcDownloadInfo downloadInfo);

    void onDelete(ZcDownloadInfo downloadInfo);

    void onError(ZcDownloadInfo downloadInfo);
}
