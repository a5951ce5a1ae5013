package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.utils.Utils;

/**
 * SDK登录上报参数。HttpUtils.setInfo 发送 "p"、"lt"、"sv"，登录方式为 "1" 时再发送账号名 "e4"。
 */
public class SDKLoginInfo extends ParamsInfo {

    /**
     * @param _userId 用户标识
     * @param _loginType 登录方式(CollectEventConstants 的登录ID)
     * @param _accountName 账号名
     * @param _sdkVersion 平台版本号
     */
    public SDKLoginInfo(String _userId, String _loginType, String _accountName, String _sdkVersion) {
        setUserId(_userId);
        loginType = _loginType;
        accountName = _accountName;
        setSdkVersion(_sdkVersion);
    }

    private String loginType = "";
    private String accountName = "";

    public String getLoginType() {
        return loginType;
    }

    public String getAccountName() {
        return Utils.getString(accountName);
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
