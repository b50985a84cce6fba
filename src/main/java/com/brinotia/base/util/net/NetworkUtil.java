/*
 * Answers connectivity questions from the one active NetworkInfo that ConnectivityManager reports.
 * Every method gets it through activeInfo, which gives null for a null context or a missing
 * service, and treats null or not connected as offline. getNetworkType also sorts a connected
 * mobile network into 2G, 3G or 4G by its radio subtype.
 */
package com.brinotia.base.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * State of the active network connection.
 */
public class NetworkUtil {

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        // The service is always requested from the application context, whatever kind of context
        // was passed in.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, for example in
        // airplane mode.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        // Only the active network counts. When Wi-Fi and mobile are both up, the system's default
        // network decides which of isWifi and isMobile is true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobile(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
    }

    public static boolean isMobileConnected(Context context) {
        return isMobile(context);
    }

    public static BaseNetTypeEnum getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // Both a null info and a network that is still connecting give DISCONNECT.
        if (info == null || !info.isConnected()) {
            return BaseNetTypeEnum.DISCONNECT;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return BaseNetTypeEnum.WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // The subtype is the radio technology; HSPA, for example, lands in NET3G.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return BaseNetTypeEnum.NET2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return BaseNetTypeEnum.NET3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                // NR is reported as NET4G as well.
                case TelephonyManager.NETWORK_TYPE_NR:
                    return BaseNetTypeEnum.NET4G;
                // Subtypes not listed here, such as NETWORK_TYPE_UNKNOWN or IWLAN, give UNKNOWN.
                default:
                    return BaseNetTypeEnum.UNKNOWN;
            }
        }
        // A network that is connected but neither Wi-Fi nor mobile, such as Ethernet or Bluetooth
        // tethering, gives UNKNOWN.
        return BaseNetTypeEnum.UNKNOWN;
    }
}
