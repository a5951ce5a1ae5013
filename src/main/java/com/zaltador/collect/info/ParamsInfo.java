/*
 * Base for report parameter objects. It holds the user id, SDK version and app version, which
 * subclass constructors fill through the setters, and each getter returns its value through
 * Utils.getString.
 */
package com.zaltador.collect.info;

import com.zaltador.collect.utils.Utils;

/**
 * 各类上报参数的基类：用户标识、平台版本号和游戏版本号
 */
public abstract class ParamsInfo {

    /**
     * The "" defaults remain for subclasses that never call a setter; NetWorkConsumeInfo, for
     * example, leaves all three unset.
     */
    private String userId = "";
    private String sdkVersion = "";
    private String appVersion = "";

    public String getUserId() {
        return Utils.getString(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSdkVersion() {
        return Utils.getString(sdkVersion);
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * 游戏版本号，用来判断是否为该版本的首次启动
     */
    public String getAppVersion() {
        return Utils.getString(appVersion);
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
