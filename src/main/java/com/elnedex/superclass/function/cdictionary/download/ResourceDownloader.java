/*
 * run works in a fixed order: requestResInfo, then download into tmpPath, then unzip into dbPath.
 * The listener gets onStart once the description is known, then onStep with percentages. It ends
 * with onFailed when the download is interrupted, or with onFinished carrying the outcome. The
 * ZcDownloadInfo carries the request parameters, the downloadSize counter, and the stop and abort
 * flags that are checked between reads.
 */
package com.elnedex.superclass.function.cdictionary.download;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.elnedex.superclass.function.cdictionary.model.ZcResInfo;
import com.elnedex.superclass.function.cdictionary.model.download.ZcDownloadInfo;
import com.elnedex.superclass.server.HttpRequestHelper;
import com.elnedex.superclass.server.myrequst.IRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads one resource pack on a worker thread: asks downloadPath for the pack's description,
 * fetches the zip it names into tmpPath (reporting the percentage), and unpacks its file to dbPath.
 * Requests go through the app's HTTP client.
 */
public class ResourceDownloader extends HttpRequestHelper implements Runnable {
    private final ZcDownloadInfo info;
    private final DownloadListener listener;

    public ResourceDownloader(Context context, ZcDownloadInfo info, DownloadListener listener) {
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void run() {
        File tmpFile = new File(info.tmpPath);
        boolean success = false;
        try {
            ZcResInfo resInfo = requestResInfo();
            // On this path the listener gets onFinished(false) without any onStart.
            if (resInfo == null || TextUtils.isEmpty(resInfo.downloadUrl)) {
                listener.onFinished(info, false);
                return;
            }
            listener.onStart(info, resInfo);
            // HTTP errors throw rather than return false, so they reach the catch and end in
            // onFinished(false); onFailed is reached only through stop or abort.
            if (!download(resInfo, tmpFile)) {
                // Paused or cancelled: the manager already told the screens.
                tmpFile.delete();
                listener.onFailed(info);
                return;
            }
            // If unzip throws, this assignment is skipped and success stays false.
            success = unzip(tmpFile, new File(info.dbPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after success and after any exception, so the zip, complete or partial, is
        // removed before the listener hears the result.
        tmpFile.delete();
        listener.onFinished(info, success);
    }

    private ZcResInfo requestResInfo() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("app", info.app);
        params.put("resource", info.resource);
        params.put("version", info.versionCode);
        params.put("supportVersion", info.supportVersion);
        params.put("salt", info.salt);
        // execute is synchronous, which is why run must be on a worker thread.
        Response<ResponseBody> response = getIRequest(IRequest.class, false, "resourceInfo")
                .getByUrlAndMap(info.downloadPath, params).execute();
        if (!response.isSuccessful() || response.body() == null) {
            return null;
        }
        String body = response.body().string();
        // A body that checkResponseRight rejects is treated like an HTTP failure: the method
        // returns null, and run finishes with false.
        if (!checkResponseRight(body)) {
            return null;
        }
        // The description sits under KEY_RESULT of the top-level JSON object; a body that is not
        // an object throws, and run ends with onFinished(false).
        JsonElement result = new JsonParser().parse(body).getAsJsonObject().get(KEY_RESULT);
        return new Gson().fromJson(result, ZcResInfo.class);
    }

    /**
     * False when the download was paused or cancelled before the end.
     */
    private boolean download(ZcResInfo resInfo, File tmpFile) throws Exception {
        Response<ResponseBody> response = getIRequest(IRequest.class, false, "resourceFile")
                .getByUrl(resInfo.downloadUrl).execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new IllegalStateException("resource " + info.resource + " answered " + response.code());
        }
        ResponseBody body = response.body();
        // The size from the description wins. If neither is known (contentLength gives -1), total
        // is not positive and no onStep is sent.
        long total = resInfo.size > 0 ? resInfo.size : body.contentLength();
        // The folder is created first so that FileOutputStream can open the temp file.
        tmpFile.getParentFile().mkdirs();
        // The counter is reset before counting so the percentage covers this download only.
        info.downloadSize = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmpFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                // The flags are checked after a read but before the write, so a stop drops the
                // chunk just read; try-with-resources still closes both streams.
                if (info.stop || info.abort) {
                    return false;
                }
                out.write(buffer, 0, read);
                info.downloadSize += read;
                if (total > 0) {
                    // The count is a long multiplied by 100L before dividing, so it does not
                    // overflow an int; for example, 4096 of 8192 bytes gives 50.
                    listener.onStep(info, (int) (info.downloadSize * 100L / total));
                }
            }
        }
        return true;
    }

    /**
     * The pack holds the database file: its first file entry is written to dbPath.
     */
    private boolean unzip(File zipFile, File dbFile) throws Exception {
        // The entry is written to a side file first, so dbPath gets it only once it is written
        // whole.
        File unzipped = new File(dbFile.getPath() + ".unzip");
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            // Directory entries are skipped, and the return below ends the loop, so any later file
            // entries are ignored.
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                try (OutputStream out = new FileOutputStream(unzipped)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                // The outcome then depends only on the rename.
                return unzipped.renameTo(dbFile);
            }
        }
        // An archive with no file entry gives false and leaves dbPath untouched.
        return false;
    }
}
