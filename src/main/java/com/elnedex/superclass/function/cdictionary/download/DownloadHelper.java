package com.elnedex.superclass.function.cdictionary.download;

import android.content.Context;

import com.elnedex.superclass.function.cdictionary.database.AppDatabase;
import com.elnedex.superclass.function.cdictionary.database.BookDatabase;
import com.elnedex.superclass.function.cdictionary.database.DetailDatabase;
import com.elnedex.superclass.function.cdictionary.database.MovieDatabase;
import com.elnedex.superclass.function.cdictionary.database.VoiceDatabase;
import com.elnedex.superclass.function.cdictionary.model.db.ZcDownload;
import com.elnedex.superclass.server.myrequst.HttpUrlConfig;

import java.io.File;

/**
 * Starts and looks after the downloads of the dictionary resource packs ("detail_yuwen", "voice",
 * "movie" and the book packs) through one DownloadManager. Each download reports to a
 * DownloadBroadcaster, whose broadcasts the dictionary screens receive.
 */
public class DownloadHelper {
    /**
     * Where the pack's description (ZcResInfo, with its download url) is asked for.
     */
    private static final String RESOURCE_INFO_URL = HttpUrlConfig.URL_BASE_PORT + "resource/info";

    private static DownloadManager manager;

    /**
     * The object a download carries: updatable when the pack is already installed and is being
     * replaced, stopped while the download runs in the background (its screens then show no
     * progress).
     */
    public static class DownloadFlags {
        public boolean updatable;
        public boolean stopped;

        public DownloadFlags(boolean updatable, boolean stopped) {
            this.updatable = updatable;
            this.stopped = stopped;
        }
    }

    /**
     * Must run on the main thread, which the manager reports back to. A pack already being
     * downloaded is not started twice.
     */
    public static void startDownload(Context context, String resource, boolean background) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        String dbPath = getDbPath(resource);
        ZcDownload download = AppDatabase.getInstance().getDownload(resource);
        manager.startDownload(context, context.getPackageName(), String.valueOf(System.currentTimeMillis()),
                resource, download.localDownloadVersion, download.supportVersion, 0,
                RESOURCE_INFO_URL, dbPath, new DownloadFlags(new File(dbPath).exists(), background),
                new DownloadBroadcaster());
    }

    public static boolean isActive(String resource) {
        return DownloadManager.isDownloading(resource);
    }

    /**
     * Asked for but not started yet.
     */
    public static boolean isQueued(String resource) {
        return DownloadManager.getPendingResources().contains(resource);
    }

    public static boolean isDownloaded(String resource) {
        return new File(getDbPath(resource)).exists();
    }

    /**
     * Brings a download running in the background to the foreground, so its progress is shown
     * again.
     */
    public static void resumeDownload(String resource) {
        Object obj = DownloadManager.getDownloadObj(resource);
        if (obj instanceof DownloadFlags) {
            ((DownloadFlags) obj).stopped = false;
        }
    }

    private static String getDbPath(String resource) {
        switch (resource) {
            case "detail_yuwen":
                DetailDatabase.getInstance();
                return DetailDatabase.getDirectory() + DetailDatabase.getDatabaseFileName();
            case "voice":
                VoiceDatabase.getInstance();
                return VoiceDatabase.getDatabaseDir() + VoiceDatabase.getDatabaseName();
            case "movie":
                MovieDatabase.getInstance();
                return MovieDatabase.getDirectory() + MovieDatabase.getDatabaseFileName();
            default:
                BookDatabase book = BookDatabase.getInstance(resource);
                return book.getDirectory() + book.getDatabaseFileName();
        }
    }
}
