package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.utils.Utils;

/**
 * 网络异常上报参数。HttpUtils.setInfo 发送 "at"、"au"、"ae"、"sv"、"p"、"ei"。
 */
public class NetWorkErrorInfo extends ParamsInfo {

    /**
     * @param _userId 用户标识
     * @param _askType 日志类型(如 "3" 请求失败，"98" 接口返回错误)
     * @param _askUrl 请求地址或接口标识
     * @param _errorCode 错误码
     * @param _errorMsg 错误信息
     * @param _sdkVersion 平台版本号
     */
    public NetWorkErrorInfo(String _userId, String _askType, String _askUrl, String _errorCode, String _errorMsg, String _sdkVersion) {
        setUserId(_userId);
        askType = _askType;
        askUrl = _askUrl;
        errorCode = _errorCode;
        errorMsg = _errorMsg;
        setSdkVersion(_sdkVersion);
    }

    private String askType = "";
    private String askUrl = "";
    private String errorCode = "";
    private String errorMsg = "";

    public String getAskType() {
        return Utils.getString(askType);
    }

    public String getAskUrl() {
        return Utils.getString(askUrl);
    }

    public String getErrorCode() {
        return Utils.getString(errorCode);
    }

    public String getErrorMsg() {
        return Utils.getString(errorMsg);
    }
}
