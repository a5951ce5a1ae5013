/*
 * Collects device, network, app-version and install/startup values into the flat string maps sent
 * with behaviour events, and stores the markers those values depend on. init fills the static
 * identifier fields that getDaqMacParams and getDaqImeiParams read, so they return empty or null
 * until getDeviceInfo has run. Channel and version data live in the "config" SharedPreferences
 * written by writeData and read by getNativeData. The first-install and first-start flags depend
 * on a per-package marker file on external storage and on processId, which getProcessId sets once
 * per process and records in that file and in the preferences.
 */
package com.zaltador.collect.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.zaltador.collect.info.impl.ActivateInfo;
import com.zaltador.collect.info.impl.BaseParamsForGameBehaviour;
import com.zaltador.collect.info.impl.StartInfo;
import com.obbedex.ft_logger.LogProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    private static String imei;
    private static String mac;
    private static String version;
    private static String screen;
    private static String model;
    private static String androidId;
    public static StartInfo startInfo;
    /**
     * Null until setGameBehaviourBaseParams runs. While it is null, getBaseDataForGameBehaviour
     * throws at its first use inside its try, so the map gets t, fs, fst and pi but none of the
     * role keys.
     */
    public static BaseParamsForGameBehaviour baseParamsForGameBehaviour;
    /**
     * "0" means not yet assigned; getProcessId replaces it with the current milliseconds on its
     * first call in the process.
     */
    public static String processId = "0";
    public static String firstProcessId = "0";
    /**
     * Short map keys written by getDeviceInfo; the preference keys below name the entries in the
     * "config" file.
     */
    private static final String DEVICE_MAC = "m";
    private static final String DEVICE_IMEI = "i";
    private static final String DEVICE_MODEL = "mm";
    private static final String DEVICE_SYSTEM_VERSION = "ms";
    public static final String DEVICE_SCREEN = "sc";
    private static final String PRODUCT_VERSION = "v";
    private static final String NETWORK_DETAIL = "tt";
    private static final String FIRST_PROCESSID = "FIRST_PROCESSID";
    /**
     * 保存的版本号
     */
    private static final String KEY_VERSION = "oldcode";
    private static final String KEY_GAME_VERSION = "oldgamecode";
    private static final String KEY_AD = "adid";
    private static final String KEY_PRODUCT = "productId";
    private static final String KEY_SDK = "sdkcode";
    private static final String LAST_APP_VERSION = "LAST_APP_VERSION";
    private static final String FILE_NAME = "config";

    /**
     * Updated only when init receives an Activity; when init is given any other Context, this
     * keeps its earlier value.
     */
    public static String globalScreen = "";

    /**
     * Refills the static fields on every call. If the telephony or Wi-Fi lookup throws, the
     * remaining assignments in that block are skipped, but the screen size and the normalisation
     * below still run. Screen size is stored as "width*height", e.g. "1080*1920".
     */
    @SuppressLint("NewApi")
    private static void init(Context context) {

        if (context != null) {
            try {
                TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                try {
                    imei = tm.getDeviceId();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                version = Build.VERSION.RELEASE;
                model = Build.MODEL;

                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                wm.getConnectionInfo();
                mac = MacUtils.getMac();
            } catch (Exception e) {
                e.printStackTrace();
            }

            DisplayMetrics metrics = new DisplayMetrics();
            if (context instanceof Activity) {
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                screen = metrics.widthPixels + "*" + metrics.heightPixels;
                Utils.globalScreen = screen;
                LogProxy.d(TAG, "into windowManager.getDefaultDisplay");
            } else {
                WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
                windowManager.getDefaultDisplay().getMetrics(metrics);
                screen = metrics.widthPixels + "*" + metrics.heightPixels;
                LogProxy.d(TAG, "into windowManager getSystemService");
            }

            // A null IMEI becomes "", and an empty one takes the MAC value. This happens before
            // the MAC is normalised, so a null MAC leaves imei null until getString turns it into
            // "".
            if (imei != null) {
                if (imei.isEmpty()) {
                    imei = mac;
                }
            } else {
                imei = "";
            }
            // 取androidId
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // From here on none of these fields is null, so the log line and the map values hold
            // "" instead.
            mac = getString(mac);
            imei = getString(imei);
            model = getString(model);
            version = getString(version);
            androidId = getString(androidId);

            android.util.Log.i("通用参数", "Mac:" + mac +//
                    " imei:" + imei + "androidId:" + androidId +//
                    "model:" + model +//
                    " version:" + version);

        }
    }

    /**
     * False for a null context or when there is no active network; otherwise it reports
     * isAvailable of the active network.
     */
    private static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                android.util.Log.i(TAG, "网络连接状态\u05f4\u032c:" + info.isAvailable());
                available = info.isAvailable();
            }
        }
        return available;

    }

    /**
     * Checks the Wi-Fi network's availability, not whether it is the active connection.
     */
    public static boolean isWifiAvailable(Context context) {
        boolean available = false;
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null) {
                android.util.Log.i(TAG, "WIFI连接状态\u032c:" + info.isAvailable());
                available = info.isAvailable();
            }

        }
        return available;
    }

    /**
     * Two fallback spellings are returned: "unkonw" when mobile info is missing or unavailable,
     * and "unknow" for a subtype not in the switch. Callers therefore see different strings for
     * these two cases.
     */
    private static String getMobileNetTypeName(Context context) {
        String netType = "unkonw";
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null && info.isAvailable()) {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    netType = "CDMA";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE://2.5
                    netType = "EDGE";
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    netType = "EHRPD";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    netType = "EVD0_0";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    netType = "EVDO_A";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    netType = "EVDO_B";
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS://2.5
                    netType = "GPRS";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    netType = "HSPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    netType = "HSPAP";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    netType = "HSUPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    netType = "IDEN";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netType = "LTE";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS://3g
                    netType = "UMTS";
                    break;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    netType = "1xRTT";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    netType = "HSDPA";
                    break;
                default:
                    netType = "unknow";
                    break;
            }

        }
        return netType;
    }

    /**
     * No active network gives "unknow". Otherwise, Wi-Fi being available gives "WIFI", even when
     * the active connection is mobile, and in any other case the mobile subtype name is returned.
     */
    private static String getNetType(Context context) {
        return isNetworkAvailable(context) ? isWifiAvailable(context) ? "WIFI" : getMobileNetTypeName(context) : "unknow";
    }

    /**
     * Returns "" when the package lookup throws or versionName is null, so callers never receive
     * null.
     */
    private static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        if (versionName == null) {
            return "";
        }
        return versionName;
    }

    /**
     * 读取本号地保存的数据判断是否为同个版本的同一个渠道信息
     */

    @SuppressLint("CommitPrefEdits")
    public static boolean writeData(Context context, ActivateInfo info) {
        boolean flag = true;
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (sp.getString(KEY_VERSION, "").equals("")) {

            //没有数据那么直接写进去
            SharedPreferences.Editor ed = sp.edit();
            ed.putString(KEY_VERSION, info.getOldVersion());
            ed.putString(KEY_AD, info.getAdvertisementId());
            ed.putString(KEY_PRODUCT, info.getProductId());
            ed.putString(KEY_SDK, info.getSdkChannelCode());
            ed.putString(LAST_APP_VERSION, getAppVersionName(context));
            ed.commit();
        } else if (sp.getString(KEY_VERSION, "").equals(info.getOldVersion())) {

            //和期望的一样，没有更新
            flag = false;
        } else {
            SharedPreferences.Editor ed = sp.edit();
            ed.putString(KEY_VERSION, info.getOldVersion());
            ed.putString(LAST_APP_VERSION, getAppVersionName(context));
            ed.commit();
        }

        return flag;

    }

    /**
     * Returns the stored app version only when it differs from the running one. Example: stored
     * "1.0" while running "1.1" gives "1.0"; when they match, or nothing is stored, the result is
     * "".
     */
    public static String getLastOrderVersion(Context context) {
        String oldVersion = "";
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String oldAppVersion = sp.getString(LAST_APP_VERSION, "");
        if (!oldAppVersion.equals(getAppVersionName(context))) {
            oldVersion = oldAppVersion;
        }
        return oldVersion;
    }

    /**
     * Tries IMEI first, then Android ID, then MAC, and returns the first that is not empty, or "".
     * UpLoadUtils uses this value as the log file prefix.
     */
    public static String getDaqMacParams() {
        String result = "";
        if (!TextUtils.isEmpty(imei)) {
            result = imei;
        } else if (!TextUtils.isEmpty(androidId)) {
            result = androidId;
        } else if (!TextUtils.isEmpty(mac)) {
            result = mac;
        }
        LogProxy.d(TAG, "last mac result=" + result);

        return result;
    }

    /**
     * Prefers the MAC, but falls back to the IMEI when the MAC is empty or equals the fixed value
     * compared here.
     */
    public static String getDaqImeiParams() {
        String result = mac;
        if (!TextUtils.isEmpty(mac)) {
            if (mac.equals("02:00:00:00:00:00")) {
                result = imei;
            }

        } else {
            result = imei;
        }
        return result;
    }


    /**
     * Calls init on every call, so identifiers, screen size and network type are read again each
     * time. It writes into and returns the same map it is given.
     */
    public static Map<String, String> getDeviceInfo(Context context, Map<String, String> map) {
        init(context);
        map.put(DEVICE_MAC, getDaqMacParams());
        map.put(DEVICE_IMEI, getDaqImeiParams());
        map.put(DEVICE_MODEL, model);
        map.put(DEVICE_SYSTEM_VERSION, version);
        map.put(DEVICE_SCREEN, screen);
        map.put(NETWORK_DETAIL, getNetType(context));
        map.put(PRODUCT_VERSION, getAppVersionName(context));
        return map;
    }

    //这里涉及到读取本地保存的数据的需要保证本地肯定有数据
    public static Map<String, String> getNativeData(Context context, Map<String, String> map) {
        // Missing preference keys become "". getNativeDataWithoutVersion gives the same keys
        // without "th".
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        map.put("ad", sp.getString(KEY_AD, ""));
        map.put("th", sp.getString(KEY_VERSION, ""));
        map.put("a", sp.getString(KEY_PRODUCT, ""));
        map.put("si", sp.getString(KEY_SDK, ""));
        return map;
    }

    //这里涉及到读取本地保存的数据的需要保证本地肯定有数据
    public static Map<String, String> getNativeDataWithoutVersion(Context context, Map<String, String> map) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        map.put("ad", sp.getString(KEY_AD, ""));
        map.put("a", sp.getString(KEY_PRODUCT, ""));
        map.put("si", sp.getString(KEY_SDK, ""));
        return map;
    }


    /**
     * Keys are added in this order, and fs and fst are computed before getProcessId assigns
     * processId. On the first event of a process, those two comparisons therefore still use "0".
     * Any exception stops the remaining puts but still returns the map.
     */
    public static Map<String, String> getBaseDataForGameBehaviour(Context context, Map<String, String> map) {

        try {
            map.put("t", String.valueOf(System.currentTimeMillis()));
            map.put("fs", getIsFirstInstallParams(context));
            String appVersion = TextUtils.isEmpty(Utils.getAppVersionName(context)) ? "" : Utils.getAppVersionName(context);

            map.put("fst", getIsFirstStartupParams(context, appVersion));
            map.put("pi", getProcessId(context));
            map.put("sv", baseParamsForGameBehaviour.getSdkVersion() != null ? baseParamsForGameBehaviour.getSdkVersion() : "");
            map.put("p", baseParamsForGameBehaviour.getUserId() != null ? baseParamsForGameBehaviour.getUserId() : "");
            map.put("s", baseParamsForGameBehaviour.getServerId() != null ? baseParamsForGameBehaviour.getServerId() : "");
            map.put("r", baseParamsForGameBehaviour.getRoleId() != null ? baseParamsForGameBehaviour.getRoleId() : "");
            map.put("rl", baseParamsForGameBehaviour.getRoleLevel() != null ? baseParamsForGameBehaviour.getRoleLevel() : "");
            map.put("vo", baseParamsForGameBehaviour.getRoleVocation() != null ? baseParamsForGameBehaviour.getRoleVocation() : "");
            map.put("ui", baseParamsForGameBehaviour.getUnionId() != null ? baseParamsForGameBehaviour.getUnionId() : "");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * The holder is created once and then all seven values are overwritten on every call; null
     * arguments are stored as null and read back as "".
     */
    public static void setGameBehaviourBaseParams(String sdkVersion, String userId, String ServerId, String RoleId, String RoleLevel, String RoleVo, String unionId) {
        LogProxy.d(TAG, "set gamebehaviour params" +
                "sdkversion:" + sdkVersion + ",userId:" + userId + ",serverId:" + ServerId +
                ",roleId:" + RoleId + ",roleLevel:" + RoleLevel + ",roleVo:" + RoleVo + ",unionid:" + unionId);
        if (baseParamsForGameBehaviour == null) {
            baseParamsForGameBehaviour = new BaseParamsForGameBehaviour();
        }
        baseParamsForGameBehaviour.setSdkVersion(sdkVersion);
        baseParamsForGameBehaviour.setServerId(ServerId);
        baseParamsForGameBehaviour.setUserId(userId);
        baseParamsForGameBehaviour.setRoleId(RoleId);
        baseParamsForGameBehaviour.setRoleLevel(RoleLevel);
        baseParamsForGameBehaviour.setRoleVocation(RoleVo);
        baseParamsForGameBehaviour.setUnionId(unionId);

    }


    /**
     * Removes the character at index 4, e.g. "abcdXefg" becomes "abcdefg". Null or empty input
     * returns null, and input shorter than five characters throws StringIndexOutOfBoundsException.
     */
    public static String replaceRquestStrProyHeader(String resultStr) {
        if (TextUtils.isEmpty(resultStr)) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(resultStr);
        stringBuilder.deleteCharAt(4);
        return stringBuilder.toString();
    }

    public static String getString(String val) {
        return val == null ? "" : val;
    }

    /**
     * Returns "1" when no game version is stored yet, and stores the current one. Otherwise, a
     * changed version is rewritten first; in both remaining branches the result is "1" only when
     * processId equals the stored FIRST_PROCESSID. Example: stored "1.0", current "1.1" stores
     * "1.1", then matches processId.
     */
    public static String getIsFirstStartupParams(Context context, String curAppVersion) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String isFirstStart = "";
        if (sp.getString(KEY_GAME_VERSION, "").equals("")) {
            SharedPreferences.Editor ed = sp.edit();
            ed.putString(KEY_GAME_VERSION, curAppVersion);
            ed.commit();
            isFirstStart = "1";
        } else if (sp.getString(KEY_GAME_VERSION, "").equals(curAppVersion)) {
            if (processId.equals(sp.getString(FIRST_PROCESSID, ""))) {
                isFirstStart = "1";
            }
        } else {
            SharedPreferences.Editor ed = sp.edit();
            ed.putString(KEY_GAME_VERSION, curAppVersion);
            ed.commit();
            if (processId.equals(sp.getString(FIRST_PROCESSID, ""))) {
                isFirstStart = "1";
            }
        }
        return isFirstStart;
    }

    public static String getIsFirstInstallParams(Context context) {
        String result = "";
        if (getIsFirstInstall(context)) {
            result = "1";
        }

        return result;
    }

    /**
     * Returns false when storage is not mounted or anything throws. A missing marker file gives
     * true, and an existing file gives true only when its content equals processId.
     */
    public static boolean getIsFirstInstall(Context context) {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdCardDir = Environment.getExternalStorageDirectory();
                File file = new File(sdCardDir, getCurrentAppPackageName(context) + ".obbedex");
                if (file.exists()) {
                    String flag = getFlagByFile(file);
                    LogProxy.d(TAG, "local file processId:" + flag);
                    if (processId.equals(flag)) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setFirstInstallFlag(Context context) {
        writeFile(context);
    }

    /**
     * Creates or truncates the marker file with empty content. A later getProcessId call that
     * still sees processId "0" finds the file empty and writes the new id into it, so
     * getIsFirstInstall matches for the rest of that process.
     */
    public static void writeFile(Context context) {
        Log.d(TAG, "start write file");
        try {
            //是否有内存卡
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                //获取内存卡的目录
                File sdCardDir = Environment.getExternalStorageDirectory();
                File saveFile = new File(sdCardDir, getCurrentAppPackageName(context) + ".obbedex");
                FileOutputStream outStream = new FileOutputStream(saveFile);
                String result = "";
                outStream.write(result.getBytes());
                outStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when the context is null or the lookup throws, so the marker file name then
     * becomes just ".obbedex".
     */
    public static String getCurrentAppPackageName(Context context) {
        String packageName = "";
        try {
            if (context != null) {
                // 获取packagemanager的实例
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                packageName = packInfo.packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Assigns processId only once per process. The id is written into the marker file only if that
     * file exists and is empty, and FIRST_PROCESSID is stored only if the file exists and no value
     * is saved yet. When the file is absent, the id is returned without being recorded.
     */
    public static String getProcessId(Context context) {
        if (processId.equals("0")) {

            processId = String.valueOf(System.currentTimeMillis());

            File sdCardDir = Environment.getExternalStorageDirectory();
            File file = new File(sdCardDir, getCurrentAppPackageName(context) + ".obbedex");
            if (file.exists()) {
                if (getFlagByFile(file).equals("")) {
                    try {
                        FileOutputStream outStream = new FileOutputStream(file);
                        outStream.write(processId.getBytes());
                        outStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
                if (sp.getString(FIRST_PROCESSID, "").equals("")) {
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString(FIRST_PROCESSID, processId);
                    ed.commit();
                }
            }
        }
        return processId;
    }

    /**
     * Joins all lines with no separator, e.g. lines "12" and "34" give "1234". A missing file or a
     * read error yields whatever was read so far, which is "" when nothing was read.
     */
    public static String getFlagByFile(File file) {
        String Result = "";
        try {
            InputStream instream = new FileInputStream(file);
            if (instream != null) {
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                //分行读取
                while ((line = buffreader.readLine()) != null) {
                    Result += line;
                }
                instream.close();

            }
        } catch (FileNotFoundException e) {
            LogProxy.d(TAG, "The File doesn't not exist.");
        } catch (IOException e) {
            LogProxy.d(TAG, e.getMessage());
        }
        return Result;
    }

}
