/*
 * Holds the four order fields the server returns, read from a map by the public key constants, so
 * that a channel's proxyPay can use them.
 */
package com.garlatra.ycsdk.platform.data;

import java.util.Map;

/**
 * 服务器下单（createOrder.do）返回的渠道订单："obj" 中的 sdkOrderNo、sdkShopId、sdkCash、sdkCount。
 */
public class YCSDKPayInfo {

    public static final String ORDER_NO = "sdkOrderNo";
    public static final String SHOP_ID = "sdkShopId";
    public static final String CASH = "sdkCash";
    public static final String COUNT = "sdkCount";

    private String sdkOrderNo = "";
    private String sdkShopId = "";
    private String sdkCash = "";
    private String sdkCount = "";

    /**
     * Unlike YCSDKParams, every field is overwritten without a check, so a key missing from the
     * map sets its field to null. The "" defaults last only until the first call, and params must
     * not be null.
     */
    public void setParams(Map<String, String> params) {
        sdkOrderNo = params.get(ORDER_NO);
        sdkShopId = params.get(SHOP_ID);
        sdkCash = params.get(CASH);
        sdkCount = params.get(COUNT);
    }

    public String getSdkOrderNo() {
        return sdkOrderNo;
    }

    public String getSdkShopId() {
        return sdkShopId;
    }

    public String getSdkCash() {
        return sdkCash;
    }

    public String getSdkCount() {
        return sdkCount;
    }

    @Override
    public String toString() {
        return "YCSDKPayInfo{orderNo=" + sdkOrderNo + ", shopId=" + sdkShopId
                + ", cash=" + sdkCash + ", count=" + sdkCount + "}";
    }
}
