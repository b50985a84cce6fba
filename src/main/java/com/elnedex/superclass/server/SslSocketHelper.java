/*
 * Builds the TLS pieces for HTTPS connections from the platform's default trust store. The trust
 * manager and the socket factory are each created lazily on first use and cached in static fields.
 * Both getters are synchronized on the class, and the factory getter calls the trust-manager
 * getter under the same lock. Setup failures are rethrown as IllegalStateException.
 */
package com.elnedex.superclass.server;

import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS 连接用的 SSLSocketFactory 和主机名校验，供 HttpRequestHelper 的 OkHttp 客户端使用。
 * 使用系统信任的证书。
 */
public class SslSocketHelper {

    private static X509TrustManager trustManager;
    private static SSLSocketFactory sslSocketFactory;

    private static synchronized X509TrustManager getTrustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Passing a null KeyStore makes the factory use the platform's default trust
                // store.
                factory.init((KeyStore) null);
                // Keeps the first X509TrustManager the factory offers; if it offers none, the
                // field stays null.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("no system trust manager", e);
            }
        }
        return trustManager;
    }

    /**
     * Built once and cached; because the method is synchronized, concurrent first calls create
     * only one SSLContext.
     */
    public static synchronized SSLSocketFactory getSslSocketFactory() {
        if (sslSocketFactory == null) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{getTrustManager()}, null);
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (Exception e) {
                throw new IllegalStateException("no TLS context", e);
            }
        }
        return sslSocketFactory;
    }

    /**
     * Returns the JDK's default hostname verifier, so host names are checked against the
     * certificate as HttpsURLConnection does.
     */
    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
