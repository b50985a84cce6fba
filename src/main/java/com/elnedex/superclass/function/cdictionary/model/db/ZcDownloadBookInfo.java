/*
 * Holds a row of the download_book_info table: a book id with its supported and service versions
 * and its resource size.
 */
package com.elnedex.superclass.function.cdictionary.model.db;

import java.io.Serializable;

public class ZcDownloadBookInfo implements Serializable {
    public static final String TABLE = "download_book_info";

    public static final String KEY_ID = "_id";
    public static final String KEY_BOOK_ID = "book_id";
    public static final String KEY_SUPPORT_VERSION = "support_version";
    public static final String KEY_SERVICE_VERSION = "service_version";
    public static final String KEY_RESOURCE_SIZE = "resource_size";
    /**
     * Declared int_ and text_ columns have no matching fields, so reading or writing them has to
     * happen outside this class.
     */
    public static final String KEY_INT_1 = "int_1";
    public static final String KEY_INT_2 = "int_2";
    public static final String KEY_INT_3 = "int_3";
    public static final String KEY_INT_4 = "int_4";
    public static final String KEY_INT_5 = "int_5";
    public static final String KEY_TEXT_1 = "text_1";
    public static final String KEY_TEXT_2 = "text_2";
    public static final String KEY_TEXT_3 = "text_3";
    public static final String KEY_TEXT_4 = "text_4";
    public static final String KEY_TEXT_5 = "text_5";

    // ----------------------------------------------

    public int bookId;
    public int supportVersion;
    public int serviceVersion;
    /**
     * A long, unlike the int resourceSize in ZcDownload.
     */
    public long resourceSize;

    // ----------------------------------------------

    @Override
    public String toString() {
        return "DownloadBookInfo{" +
                "bookId=" + bookId +
                ", supportVersion=" + supportVersion +
                ", serviceVersion=" + serviceVersion +
                ", resourceSize=" + resourceSize +
                '}';
    }
}
