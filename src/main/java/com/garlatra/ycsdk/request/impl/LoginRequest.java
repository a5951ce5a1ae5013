/*
 * Sends a login with the account name, password and version set by setParams, together with device
 * details, the role's server id and a signature. setParams must run before getMapValues, or empty
 * strings are sent and signed.
 */
package com.garlatra.ycsdk.request.impl;

import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.request.ProxyRequest;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.util.YCode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LoginRequest extends ProxyRequest {

    private String pport = "";
    private String pword = "";
    private String ycversion = "";

    public LoginRequest(final YCSDKUserInfo user, final YCSDKRoleInfo role) {
        super(user, role);
    }

    @Override
    public int getCode() {
        return YCode.HttpCode.LOGIN_CODE;
    }

    @Override
    public String getHost() {
        return this.host[this.hostIndex] + "rest/" + this.user.getYcChannelCode()
                + "/" + this.user.getYcServerVersion() + "/"
                + this.user.getYcAppcode() + "/" + "login.do";
    }

    @Override
    public String[] getMapKeys() {
        return new String[] { "pport", "pword", "mac", "sysVersion", "adId",
                "model", "screen", "netType", "sid", "ycVersion", "rzType",
                "sign" };
    }

    @Override
    public String[] getMapValues() {
        // Signature input, in order: channel code, appcode, server version, pport, pword, appkey.
        String MD5 = this.user.getYcChannelCode() + this.user.getYcAppcode()
                + this.user.getYcServerVersion() + this.pport + this.pword
                + this.user.getYcAppkey();
        try {
            // The string is URL-decoded before hashing, so for example a '+' inside pport or pword
            // is signed as a space.
            MD5 = YCUtil.MD5(URLDecoder.decode(MD5, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // An empty sign makes YCHttps.httpGet drop the request, because it needs a sign of at
            // least 32 characters.
            MD5 = "";
            YCLog.e("MD5", "MD5 Unsupported encoding mode " + e.getMessage());
        }
        // sid is read from role, so role must not be null for a login.
        return new String[] { this.pport, this.pword,
                YCUtil.DeviceUtil.getDeviceImei(),
                YCUtil.DeviceUtil.getVersion(), this.user.getYcAdcode(),
                YCUtil.DeviceUtil.getModel(), YCUtil.DeviceUtil.getScreen(),
                YCUtil.NetUtil.getCurNetworkType(), this.role.getServerId(),
                this.ycversion, this.user.getRzType(), MD5 };
    }

    public void setParams(String pport, String pword, String ycversion) {
        this.pport = pport;
        this.pword = pword;
        this.ycversion = ycversion;
    }

}
