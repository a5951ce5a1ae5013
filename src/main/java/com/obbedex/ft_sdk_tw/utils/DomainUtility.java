/*
 * Builds the platform server URLs. Each one is the platform.host system property, or a default,
 * followed by "platform/", with "faq/" or "cs/" added for FAQ and customer service. The FAQ
 * version is the current SDK version.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.content.Context;

import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;

/**
 * 平台服务器地址。主机读取系统属性 platform.host，未设置时用默认地址。
 */
public class DomainUtility {

    private static final DomainUtility instance = new DomainUtility();

    public static DomainUtility getInstance() {
        return instance;
    }

    /**
     * 平台帐号服务器接口的根地址，例如 http://127.0.0.1:8080/platform/
     */
    public String getPlatformDomain() {
        return System.getProperty("platform.host", "http://platform-host.example/") + "platform/";
    }

    /**
     * FAQ 内容随 SDK 版本发布，版本号即 SDK 版本
     */
    public String getFAQVersion(Context context) {
        return BJMGFSDKTools.getInstance().getCurrSDKVersion(context);
    }

    public String getFAQDomain(Context context) {
        return getPlatformDomain() + "faq/";
    }

    public String getCustomeServiceDomain(Context context) {
        return getPlatformDomain() + "cs/";
    }
}
