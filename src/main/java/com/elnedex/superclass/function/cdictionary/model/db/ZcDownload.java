/*
 * Holds one row of the download table, pairing each KEY_ column with a public field. Together
 * these describe a downloadable resource as offered by the service (name, versions, URL, size,
 * md5) and its local state (downloaded version, bytes received, whether it has been unzipped).
 */
package com.elnedex.superclass.function.cdictionary.model.db;

import java.io.Serializable;

public class ZcDownload implements Serializable {
    public static final String TABLE = "download";

    public static final String KEY_ID = "_id";
    public static final String KEY_RESOURCE_NAME = "resource_name";
    public static final String KEY_SERVICE_VERSION = "service_version";
    public static final String KEY_SERVICE_USERVERSION = "service_userversion";
    public static final String KEY_SUPPORT_VERSION = "support_version";
    public static final String KEY_UPDATE_CONTENT = "update_content";
    public static final String KEY_DOWNLOAD_URL = "download_url";
    public static final String KEY_RESOURCE_SIZE = "resource_size";
    public static final String KEY_RESOURCE_MD5 = "resource_md5";
    public static final String KEY_LOCAL_DOWNLOAD_VERSION = "local_download_version";
    public static final String KEY_LOCAL_DOWNLOADED_SIZE = "local_downloaded_size";
    public static final String KEY_UNZIP_STATUS = "unzip_status";

    // ----------------------------------------------

    public int id;
    public String resourceName;
    public int serviceVersion;
    /**
     * Stored under KEY_SERVICE_USERVERSION. The field and column names differ, so both must be
     * used as written when mapping rows.
     */
    public String serviceUseVersion;
    public int supportVersion;
    public String updateContent;
    public String downloadUrl;
    public int resourceSize;
    public String resourceMd5;
    public int localDownloadVersion;
    public int localDownloadedSize;
    /**
     * Stored as a boolean here, so any mapping code has to convert it to and from a database
     * value.
     */
    public boolean unzipStatus;


    // ----------------------------------------------

    @Override
    public String toString() {
        // Lists every field, so it can be used to log the whole row state.
        return "Download{" +
                "id=" + id +
                ", resourceName='" + resourceName + '\'' +
                ", serviceVersion=" + serviceVersion +
                ", serviceUseVersion='" + serviceUseVersion + '\'' +
                ", supportVersion=" + supportVersion +
                ", updateContent='" + updateContent + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", resourceSize=" + resourceSize +
                ", resourceMd5='" + resourceMd5 + '\'' +
                ", localDownloadVersion=" + localDownloadVersion +
                ", localDownloadedSize=" + localDownloadedSize +
                ", unzipStatus=" + unzipStatus +
                '}';
    }
}
