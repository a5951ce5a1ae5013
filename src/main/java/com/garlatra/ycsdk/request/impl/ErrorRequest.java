/*
 * Reports a client-side failure to an error endpoint: setParams turns an upload type into a fixed
 * description and keeps the caller's message, and getMapValues adds device model, OS version and a
 * signature.
 */
package com.garlatra.ycsdk.request.impl;

import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.request.ProxyRequest;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.util.YCode;
import com.garlatra.ycsdk.ycsdkstep.YCSDKUpLoadType;

public class ErrorRequest extends ProxyRequest {

    private String errorInfo = "";
    private String errorMsg = "";

    public ErrorRequest(final YCSDKUserInfo user, final YCSDKRoleInfo role) {
        super(user, role);
    }

    @Override
    public int getCode() {
        return YCode.HttpCode.ERROR_CODE;
    }

    @Override
    public String getHost() {
        // The URL comes from a system property rather than the host array, so hostIndex has no
        // effect here. When YCHttps retries after a failure, it sends to this same URL again.
        return System.getProperty("ycsdk.error.url", "http://192.168.0.102:6060/api/gc.do");
    }

    @Override
    public String[] getMapKeys() {
        return new String[] { "info", "error", "model", "sysVersion", "sign" };
    }

    @Override
    public String[] getMapValues() {
        // The signature covers only the channel, app and key fields, not the error text. If
        // setParams was never called, info and error are sent as empty strings.
        return new String[] { this.errorInfo, this.errorMsg,
                YCUtil.DeviceUtil.getModel(), YCUtil.DeviceUtil.getVersion(),
                YCUtil.MD5(this.user.getYcChannelCode() + this.user.getYcAppcode()
                        + this.user.getYcServerVersion() + this.user.getYcAppkey()) };
    }

    /**
     * Any type not matched below, null included, is recorded as "unknown"; msg is stored as given.
     */
    public void setParams(YCSDKUpLoadType type, String msg) {
        if (type == YCSDKUpLoadType.null_pointer) {
            this.errorInfo = "java null pointer error";
        } else if (type == YCSDKUpLoadType.https_error) {
            this.errorInfo = "web request error";
        } else if (type == YCSDKUpLoadType.prams_error) {
            this.errorInfo = "params error";
        } else if (type == YCSDKUpLoadType.common_msg) {
            this.errorInfo = "common msg";
        } else {
            this.errorInfo = "unknown";
        }
        this.errorMsg = msg;
    }

}
