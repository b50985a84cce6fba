/*
 * Opens a GET connection to a URL, using one timeout in milliseconds for both connect and read,
 * then connects and logs the reported content length. Errors are logged, not thrown. The caller
 * gets null when parsing or opening fails, and a non-null connection when only the connect step
 * fails.
 */
package com.elnedex.superclass.server;

import com.brinotia.base.util.LogUtil;

import java.net.HttpURLConnection;
import java.net.URL;

public class UrlConnectionOpener {
    private static final String TAG = "c";

    public static HttpURLConnection openConnection2(String url, int timeout) {
        HttpURLConnection conn = null;
        try {
            // 解析传入的字符串为url
            URL url1 = new URL(url);

            // 用HttpURLConnection对象打开URL连接
            conn = (HttpURLConnection) url1.openConnection();

            // 设置请求的方式
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Charset", "UTF-8");
            // 设置HttpURLConnection的超时时间
            conn.setConnectTimeout(timeout);
            // 设置HttpURLConnection的读取超时
            conn.setReadTimeout(timeout);
            conn.connect();
            // 长度
            long l = conn.getContentLength();
            // getContentLength is -1 when the server sends no length.
            LogUtil.debug(TAG + " getContentLength " + l + " " + url);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error(TAG + " getContentLength " + url + " e=" + e);
        }
        return conn;

    }

}
