/*
 * Process-wide store for app configuration. Every field and method is static, so no instance is
 * needed, and the last setter call wins for every reader. Three fields are public and can be
 * written directly, the rest go through setters, and only some of them have getters. globalEnv
 * starts as PRODUCE and the strings start as "", so code that reads before init sees these
 * defaults rather than null.
 */
package com.jalvivel.foundation.bean;

import com.jalvivel.foundation.config.EnvConstants;

/**
 * 初始化时由游戏方传入的应用配置（静态保存）。
 */
public class AppInfoData {

    /** 游戏版本 */
    public static String gameVersion = "";
    /** 广告渠道码 */
    public static String adCode = "";
    /** 服务器环境 */
    public static EnvConstants globalEnv = EnvConstants.PRODUCE;

    private static String appSecret = "";
    private static String platformId = "";
    private static String channel = "";
    /**
     * With no setter call this stays at the int default 0.
     */
    private static int screenOrientation;
    /** SDK 版本 */
    private static String version = "";
    private static String appId = "";
    private static String appKey = "";

    public static void setAppSecret(String appSecret) {
        AppInfoData.appSecret = appSecret;
    }

    public static void setPlatformId(String platformId) {
        AppInfoData.platformId = platformId;
    }

    public static void setGameVersion(String gameVersion) {
        AppInfoData.gameVersion = gameVersion;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String channel) {
        AppInfoData.channel = channel;
    }

    public static void setScreenOrientation(int screenOrientation) {
        AppInfoData.screenOrientation = screenOrientation;
    }

    public static String getVersion() {
        return version;
    }

    public static void setVersion(String version) {
        AppInfoData.version = version;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        AppInfoData.appId = appId;
    }

    public static void setAppKey(String appKey) {
        AppInfoData.appKey = appKey;
    }

    public static void setGlobalEnv(EnvConstants globalEnv) {
        AppInfoData.globalEnv = globalEnv;
    }
}
