package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * 启动上报参数。HttpUtils.setInfo 发送 "p" 和 "sv"。
 */
public class StartInfo extends ParamsInfo {

    /**
     * @param _userId 用户标识
     * @param _sdkVersion 平台版本号
     */
    public StartInfo(String _userId, String _sdkVersion) {
        setUserId(_userId);
        setSdkVersion(_sdkVersion);
    }

    public String getUser_id() {
        return getUserId();
    }

    public String getSDKVersion() {
        return getSdkVersion();
    }
}
