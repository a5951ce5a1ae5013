/*
 * Holds four string settings with built-in defaults and lets a key/value map override them one at
 * a time; callers read them through getters.
 */
package com.garlatra.ycsdk.platform.data;

import java.util.Map;

/**
 * SDK 初始化参数，来自打包时加密的 "params" 文件。本工程不附带解密器（见 YCSDKDESUtil），
 * 所以通常以默认值运行：支付开启、浮标类型 "0"、平台 app id / key 为空。
 */
public class YCSDKParams {

    private static final String IS_PAY = "isPay";
    private static final String HWY_APPID = "hwyAppid";
    private static final String HWY_APPKEY = "hwyAppKey";
    private static final String HWY_FLOAT_TYPE = "hwyFloatType";

    private String isPay = "1";
    private String hwyAppid = "";
    private String hwyAppKey = "";
    private String hwyFlaotType = "0";

    /**
     * 只覆盖 map 中存在且非 null 的键。
     */
    public void setParams(Map<String, String> params) {
        // A key that is present with a null value counts as absent, so no default can be reset to
        // null. params itself must not be null.
        if (params.get(IS_PAY) != null) {
            isPay = params.get(IS_PAY);
        }
        if (params.get(HWY_APPID) != null) {
            hwyAppid = params.get(HWY_APPID);
        }
        if (params.get(HWY_APPKEY) != null) {
            hwyAppKey = params.get(HWY_APPKEY);
        }
        if (params.get(HWY_FLOAT_TYPE) != null) {
            hwyFlaotType = params.get(HWY_FLOAT_TYPE);
        }
    }

    /**
     * 只有参数明确为 "0" 时关闭支付。
     */
    public boolean isPay() {
        // Only the exact string "0" disables payment: "1", "" or "yes" all give true, and because
        // setParams never stores null, this never sees null.
        return !"0".equals(isPay);
    }

    public String getHwyAppid() {
        return hwyAppid;
    }

    public String getHwyAppKey() {
        return hwyAppKey;
    }

    public String getHwyFlaotType() {
        return hwyFlaotType;
    }
}
