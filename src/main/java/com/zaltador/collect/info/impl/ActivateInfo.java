/*
 * Carries the activation report's ad id, product id, channel code, old version and SDK version.
 * The constructor takes all five, and the class adds no setters of its own. Every getter returns
 * its value through Utils.getString.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.utils.Utils;

/**
 * 激活上报参数。HttpUtils.setInfo 发送 "ad"、"a"、"si"、"sv"；oldVersion 由 Utils.writeData 保存，
 * 与上次保存的相同时不再上报激活。
 */
public class ActivateInfo extends ParamsInfo {

    /**
     * @param _advertisementId 广告ID
     * @param _productId 产品ID
     * @param _sdkChannelCode 渠道编号
     * @param _oldVersion 版本号(激活按此值只上报一次，不能为空)
     * @param _sdkVersion 平台版本号
     */
    public ActivateInfo(String _advertisementId, String _productId, String _sdkChannelCode, String _oldVersion, String _sdkVersion) {
        advertisementId = _advertisementId;
        productId = _productId;
        sdkChannelCode = _sdkChannelCode;
        oldVersion = _oldVersion;
        setSdkVersion(_sdkVersion);
    }

    /**
     * Field initializers run before the constructor body even though they appear below it, so
     * these defaults are replaced by the arguments, null included.
     */
    private String advertisementId = "";
    private String productId = "";
    private String sdkChannelCode = "";
    private String oldVersion = "";

    public String getAdvertisementId() {
        return Utils.getString(advertisementId);
    }

    public String getProductId() {
        return Utils.getString(productId);
    }

    public String getSdkChannelCode() {
        return Utils.getString(sdkChannelCode);
    }

    public String getOldVersion() {
        return Utils.getString(oldVersion);
    }

    /**
     * 平台版本号
     */
    public String getSDKVersion() {
        // An alias of the inherited getSdkVersion, so both spellings return the same value.
        return getSdkVersion();
    }
}
