/*
 * Asks the server whether a newer version exists, sending the app version as gv together with a
 * signature.
 */
package com.garlatra.ycsdk.request.impl;

import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.request.ProxyRequest;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.util.YCode;

public class CheckVersionRequest extends ProxyRequest {

    public CheckVersionRequest(final YCSDKUserInfo user,
            final YCSDKRoleInfo role) {
        super(user, role);
    }

    @Override
    public int getCode() {
        return YCode.HttpCode.CHECK_VERSION;
    }

    @Override
    public String getHost() {
        // Example: host entry H, channel "c1", server version "2" and appcode "a" give H +
        // "rest/c1/2/a/checkVersion.do".
        return this.host[this.hostIndex] + "rest/" + this.user.getYcChannelCode()
                + "/" + this.user.getYcServerVersion() + "/"
                + this.user.getYcAppcode() + "/" + "checkVersion.do";
    }

    @Override
    public String[] getMapKeys() {
        return new String[] { "gv", "sign" };
    }

    @Override
    public String[] getMapValues() {
        // The signature hashes channel code, appcode, server version, app version and appkey in
        // that order, so the server must rebuild it from the same fields; the value sent as gv is
        // the same app version that is hashed here.
        String MD5 = YCUtil
                .MD5(this.user.getYcChannelCode() + this.user.getYcAppcode()
                        + this.user.getYcServerVersion()
                        + YCUtil.AppUtil.getVersion()
                        + this.user.getYcAppkey());
        return new String[] { YCUtil.AppUtil.getVersion(), MD5 };
    }
}
