/*
 * Registers a push token for this device. The mac comes from the constructor and the token from
 * setToken, which must be called before sending or the token goes out empty.
 */
package com.garlatra.ycsdk.request.impl;

import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.request.ProxyRequest;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.util.YCode;

public class FcmRequest extends ProxyRequest {

    private String token = "";
    private String mac = "";

    public FcmRequest(final String mac, final YCSDKUserInfo user,
            final YCSDKRoleInfo role) {
        super(user, role);
        this.mac = mac;
    }

    @Override
    public int getCode() {
        return YCode.HttpCode.FCM_CODE;
    }

    @Override
    public String getHost() {
        // Uses the same xinge_notify.do endpoint and key set as XGRequest; the two differ only in
        // where the mac value comes from.
        return this.host[this.hostIndex] + "rest/" + this.user.getYcChannelCode()
                + "/" + this.user.getYcServerVersion() + "/"
                + this.user.getYcAppcode() + "/" + "xinge_notify.do";
    }

    @Override
    public String[] getMapKeys() {
        return new String[] { "mac", "token", "sign" };
    }

    @Override
    public String[] getMapValues() {
        // Neither mac nor token is part of the signature; only channel code, appcode, server
        // version and appkey are hashed.
        String MD5 = YCUtil.MD5(this.user.getYcChannelCode()
                + this.user.getYcAppcode() + this.user.getYcServerVersion()
                + this.user.getYcAppkey());

        return new String[] { this.mac, this.token, MD5 };
    }

    public void setToken(final String token) {
        this.token = token;
    }
}
