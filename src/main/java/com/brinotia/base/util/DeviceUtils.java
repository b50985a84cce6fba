/*
 * Builds a per-install device identifier and exposes the raw sources behind it: IMEI, Android ID,
 * Wi-Fi MAC, brand, model and SDK level. It also offers a clipboard copy and a su-binary root
 * probe. The id is cached in a static field and in preferences under "key_deviceid", so after the
 * first success every call returns the same string. The IMEI, Android ID and MAC getters all
 * return "" until ChannelManager reports isInited, so what the id is built from depends on whether
 * that setup has finished before the first call.
 */
package com.brinotia.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.brinotia.base.config.PrefsHelper;
import com.brinotia.base.config.ChannelManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 标识
 */
public class DeviceUtils {

    //缓存的设备标识
    private static String cachedDeviceId = null;
    /**
     * Filled from Build.BRAND on first use and then reused.
     */
    private static String cachedBrand=null;

    /**
     * Used only as the log tag of the root probe.
     */
    private final static String TAG = "RootUtil";


    /**
     * 获取设备标识
     * @param context
     * @return
     */
    public static String getDeviceId2(Context context) {
        // Same as getDeviceIdWithFallback with the suffix-building step turned on.
        return getDeviceIdWithFallback(context, true) ;
    }

    /**
     * The order is in-memory cache, then preferences, then a fresh value, and each fresh value is
     * persisted before it is returned. The first source tried is the IMEI, then the MAC, and the
     * last is the Android ID plus a random number from NumberUtils.randomInt(1000, 9999). If all
     * three are empty, the time in milliseconds plus such a number is used. With isNeedFallback
     * false, a MAC is used bare, without suffixes.
     */
    public static String getDeviceIdWithFallback(Context context, boolean isNeedFallback) {

        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }

        cachedDeviceId = PrefsHelper.getDefault(context, "key_deviceid", String.class, "") ;
        // Any non-empty stored id (IMEI, MAC-based, Android-ID-based or random) is returned as is,
        // so the id stays the same across launches.
        if(!TextUtils.isEmpty(cachedDeviceId)){
            return cachedDeviceId ;
        }


        // Before channel setup ends, the IMEI, Android ID and MAC getters all return "". A random
        // id is stored instead and is kept for later calls.
        if(!ChannelManager.getInstance().isInited){
            //初始化渠道参数未完成，生成随机的
            cachedDeviceId = System.currentTimeMillis()+""+NumberUtils.randomInt(1000,9999)  ;
            PrefsHelper.putDefault(context, "key_deviceid", cachedDeviceId) ;
            return cachedDeviceId ;
        }


        cachedDeviceId = getImei(context);
        String deviceId0 = getAndroidId(context);
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = getMacAddress(context);
            // The placeholder MAC that newer platforms report is treated as absent, both with and
            // without colons, because getMacAddress strips them.
            if(cachedDeviceId!=null && (cachedDeviceId.equals("020000000000")||cachedDeviceId.equals("02:00:00:00:00:00"))){
                cachedDeviceId = "" ;
            }
            // Example: MAC "a1b2c3d4e5f6", Android ID "9f3c…", brand "Xyzw", model "AB-12" and SDK
            // 28 give "a1b2c3d4e5f6" + "9f3" + "xy" + "12" + "28". Each piece is added only when
            // its own length and validity test passes.
            if (!TextUtils.isEmpty(cachedDeviceId) && isNeedFallback) {
                if (!TextUtils.isEmpty(deviceId0) && deviceId0.length() > 3) {
                    cachedDeviceId += deviceId0.substring(0, 3);
                }

                String brand = getBrand();
                if (!TextUtils.isEmpty(brand) && brand.length() > 2 && !InvalidValueChecker.isInvalid(brand)) {
                    cachedDeviceId += brand.toLowerCase().substring(0, 2);
                }

                String model = getModel();
                if (!TextUtils.isEmpty(model) && model.length() > 2 && !InvalidValueChecker.isInvalid(model)) {
                    //use the last several characters
                    cachedDeviceId += model.toLowerCase().substring(model.length() - 2, model.length());
                }


                String sdkVersion = "" + getSdkVersion();
                // SDK_INT is a number, so its string is never empty. It is appended whole when it
                // is shorter than five characters.
                if (!TextUtils.isEmpty(sdkVersion) && sdkVersion.length() < 5) {
                    //use the whole sdk version
                    cachedDeviceId += sdkVersion.substring(0, sdkVersion.length());
                }
            }
        }

        if (TextUtils.isEmpty(cachedDeviceId)) {
            //use androidId if not empty
            if (!TextUtils.isEmpty(deviceId0)) {
                cachedDeviceId = deviceId0+NumberUtils.randomInt(1000,9999) ;
            } else {
                //create random id
                cachedDeviceId = System.currentTimeMillis()+""+NumberUtils.randomInt(1000,9999) ;
            }
        }

        PrefsHelper.putDefault(context, "key_deviceid", cachedDeviceId) ;

        return cachedDeviceId;
    }



    /**
     * get IMEI
     *
     * @param context
     * @return
     */
    public static String getImei(Context context) {
        // Returns "" before channel setup, on any exception, and for an IMEI that starts with "0"
        // or fails isValidImei.
        String imei = "";
        if(!ChannelManager.getInstance().isInited){
         return "" ;
        }

        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //filter invalid imeis
        if(imei==null || imei.startsWith("0") || !isValidImei(imei)){
            imei = "";
        }

        return imei;
    }




    /**
     * check the imei is valid  or not
     *
     * @param imei
     * @return
     */
    public static Boolean isValidImei(String imei){

        // The checks, in order, are: empty or listed reserved and known-bad values, a run of six
        // zeros, a prefix other than "86" or "3", and a length other than 15. Only after all of
        // these is the check digit computed.
        if(TextUtils.isEmpty(imei) || imei.equals("000000000000000") || imei.equals("012345678912345")){//IMEI全0或为保留值
            LogUtil.error( " isCorrectImei=false imei="+imei);
            return false ;
        }

        List<String> invalidImei = Arrays.asList("867400020316612") ;//已知无效的IMEI
        if(invalidImei.contains(imei)){
            return false ;
        }

        if(imei.contains("000000")){
            return false ;
        }

        if (!imei.startsWith("86")) {
            if (!imei.startsWith("3")) {
                LogUtil.error( " isCorrectImei=false imei="+imei);
                return false ;
            }
        }


        if(imei.length()!=15){
            LogUtil.error( " isCorrectImei=false imei="+imei);
            return false ;
        }

        //校验位
        int index = Integer.valueOf(imei.substring(14)) ;
        imei = imei.substring(0,14) ;
        char[] chars = imei.toCharArray();

        int sum = 0;

        // The loop advances i twice per pass, taking digit pairs. The even-position digit is added
        // as is and the odd-position digit is doubled, with 9 taken off when the result reaches
        // 10. Example: for the first 14 digits 49015420323751 the sum is 52, so the remainder is 2
        // and the 15th digit must be 8.
        for (int i = 0; i < chars.length; i++) {
            int a =  Integer.parseInt(String.valueOf(chars[i])) ;
            i = i + 1;
            int tt = 2 * Integer.parseInt(String.valueOf(chars[i]));
            if (tt >= 10) {
                tt = tt - 9;
            }
            sum = sum + a + tt;
        }

        int m2 = sum % 10; // m2为余数

        if ((m2 == 0 ? 0 : 10 - m2) == index) {
            LogUtil.debug( " isCorrectImei=true  imei="+imei);
            return true ;
        }

        LogUtil.error( " isCorrectImei=false imei="+imei);
        return false ;
    }



    /**
     * get AndroidId
     *
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        // Returns "" before channel setup. It returns whatever the settings lookup gives, possibly
        // null, when no exception occurs.
        String androidId = "";

        if(!ChannelManager.getInstance().isInited){
         return "" ;
        }

        try {
            androidId = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * The source depends on API level: WifiInfo below 23, the sysfs file at 23, and the wlan0
     * interface from 24. Non-empty results lose their colons and are lowercased. The WifiInfo path
     * can return null.
     */
    public static String getMacAddress(Context context) {
        String macAddress = "02:00:00:00:00:00";

        if(!ChannelManager.getInstance().isInited){
         return "" ;
        }

        if (Build.VERSION.SDK_INT < 23) {
            macAddress = getMacFromWifi(context);
        } else {
            if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 24) {
                macAddress = getMacFromFile();
            } else if (Build.VERSION.SDK_INT >= 24) {
                macAddress = getMacFromNetworkInterface();
            }
        }

        if (!TextUtils.isEmpty(macAddress)) {
            macAddress = macAddress.replaceAll(":", "").toLowerCase();
        }

        return macAddress;
    }

    /**
     * Only the interface named wlan0 is read. Its bytes are formatted as uppercase hex pairs
     * joined by colons, for example six bytes giving "AA:BB:CC:DD:EE:FF". The result is "" if no
     * such interface exists or it has no hardware address.
     */
    private static String getMacFromNetworkInterface() {
        String mac = "";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = intf.getHardwareAddress();
                if (macBytes == null) {
                    return mac;
                }

                StringBuilder buf = new StringBuilder();
                for (byte aMacByte : macBytes) {
                    buf.append(String.format("%02X:", aMacByte));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                mac = buf.toString();
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * Reads the first line of the sysfs address file, or returns "" if it cannot be read. The
     * reader is closed in finally on both paths.
     */
    private static String getMacFromFile() {
        String macSerial = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")));
            macSerial = reader.readLine();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return macSerial;
    }


    private static String getMacFromWifi(Context context) {
        if (context == null) {
            return "";
        }

        WifiManager wifi = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        if (wifi == null) {
            return "";
        }

        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {

        }

        if (info == null) {
            // A null WifiInfo returns null rather than "", unlike the earlier guards.
            return null;
        }

        String macAddress = info.getMacAddress();

        if (!TextUtils.isEmpty(macAddress)) {
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }


        return macAddress;
    }

    public static String getBrand() {
        if(TextUtils.isEmpty(cachedBrand)){
            cachedBrand=Build.BRAND ;
        }
        return cachedBrand;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static void copyToClipboard(Context context, String content){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        // 创建一个新的文本clip对象
        ClipData clip = ClipData.newPlainText("label",content);
        // Set the clipboard's primary clip.
        // 把clip对象放在剪贴板中
        clipboard.setPrimaryClip(clip);
    }


    /**
     * Counts as rooted when su exists under /system/bin or /system/xbin and the probe below
     * accepts it. Other su locations are not checked.
     */
    public static boolean isDeviceRooted() {
        boolean isRootBin = new File("/system/bin/su").exists() && isSetuidExecutable("/system/bin/su");
        boolean isRootXBin =  new File("/system/xbin/su").exists() && isSetuidExecutable("/system/xbin/su");
        boolean isRoot = isRootBin || isRootXBin;

        LogUtil.debug("BasePhoneUtil isRoot isRootBin="+isRootBin + "   isRootXBin="+isRootXBin );
        return isRoot;
    }

    private static boolean isSetuidExecutable (String file){

        java.lang.Process process = null;
        try {

            // The first line of "ls -l" starts with the permission string, so index 3 is the
            // owner-execute slot. There, 's' means setuid and 'x' means plain executable, and
            // either one returns true.
            process = Runtime.getRuntime().exec("ls -l " + file);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));

            String line = in.readLine();
            Log.i(TAG, String.valueOf(line));
            if (line != null && line.length() >= 4) {
                char ch = line.charAt(3);
                if (ch == 's' || ch == 'x')
                    return true;
            }
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (process != null) {
                process.destroy();
            }
        }


        return false;
    }
}
