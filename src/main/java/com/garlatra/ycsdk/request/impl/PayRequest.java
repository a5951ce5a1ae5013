/*
 * Creates an order for a purchase. setProxy supplies the GamePayInfo and Proxy that getMapValues
 * reads, so it must run before the request is sent.
 */
package com.garlatra.ycsdk.request.impl;

import com.garlatra.ycsdk.gameinfo.GamePayInfo;
import com.garlatra.ycsdk.platform.Proxy;
import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.request.ProxyRequest;
import com.garlatra.ycsdk.util.YCUtil;

public class PayRequest extends ProxyRequest {

    private GamePayInfo info;
    private Proxy proxy;

    public PayRequest(final YCSDKUserInfo user, final YCSDKRoleInfo role) {
        super(user, role);
    }

    @Override
    public int getCode() {
        // A literal code, unlike the other requests, which take theirs from YCode.HttpCode.
        return 1002;
    }

    @Override
    public String getHost() {
        return this.host[this.hostIndex] + "rest/"
                + this.user.getYcChannelCode() + "/"
                + this.user.getYcServerVersion() + "/"
                + this.user.getYcAppcode() + "/" + "createOrder.do";
    }

    @Override
    public String[] getMapKeys() {
        return new String[] { "prodNo", "uid", "passport", "shopId", "num",
                "cash", "sid", "notifyUrl", "metadata", "mac", "model", "ext",
                "adId", "sign" };
    }

    @Override
    public String[] getMapValues() {
        // Signature input, in order: channel code, appcode, server version, cash, product id,
        // count, order number, appkey. This order differs from the order of the values sent.
        String MD5 = YCUtil.MD5(this.user.getYcChannelCode()
                + this.user.getYcAppcode() + this.user.getYcServerVersion()
                + this.info.getGameCash() + this.info.getGameProductId()
                + this.info.getGameCount() + this.info.getGameOrderNo()
                + this.user.getYcAppkey());
        // By position, prodNo carries getGameOrderNo and shopId carries getGameProductId. Count
        // and cash are turned into strings with String.valueOf.
        return new String[] { this.info.getGameOrderNo(), this.user.getUid(),
                this.user.getPassport(), this.info.getGameProductId(),
                String.valueOf(this.info.getGameCount()),
                String.valueOf(this.info.getGameCash()), this.role.getServerId(),
                this.info.getGameCallbackUrl(), this.info.getGameCallbackInfo(),
                YCUtil.DeviceUtil.getDeviceImei(), YCUtil.DeviceUtil.getModel(),
                this.proxy.getExt(), this.user.getYcAdcode(), MD5 };
    }

    public void setProxy(Proxy proxy, final GamePayInfo info) {
        this.proxy = proxy;
        this.info = info;
    }
}
