/*
 * Turns path or URL strings into Uris. Strings starting with "http" are parsed directly, other
 * strings become file Uris only when the file exists, and anything else yields null. The list
 * helpers skip empty strings but keep null results from toUri, so a list can contain null entries.
 */
package com.elnedex.superclass.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UriUtils {

    /**
     * Any string starting with "http", including "https", is parsed without further checks.
     */
    public static Uri toUri(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            if (uri.startsWith("http")) {
                return Uri.parse(uri);
            } else {
                File file = new File(uri);
                if (file.exists()) {
                    return Uri.fromFile(file);
                }
            }

        }
        return null;
    }

    public static List<Uri> toSingleUriList(String uri) {
        List<Uri> uriList = new ArrayList<Uri>();

        if (!TextUtils.isEmpty(uri)) {
            uriList.add(toUri(uri));
        }

        return uriList;
    }

    /**
     * Empty strings are dropped, so the result can be shorter than the input.
     */
    public static List<Uri> toUriList(String... uriList) {
        List<Uri> list = new ArrayList<Uri>();

        for (String uri : uriList) {
            if (!TextUtils.isEmpty(uri)) {
                list.add(toUri(uri));
            }
        }

        return list;
    }

    public static List<Uri> toUriList(List<String> uriList) {
        List<Uri> list = new ArrayList<>();

        for (String uri : uriList) {
            if (!TextUtils.isEmpty(uri)) {
                list.add(toUri(uri));
            }
        }

        return list;
    }

}
