/*
 * Holds one game start-up report: product, channel, ad id, start-up stage and type, extra
 * parameters, error code and message, and request URL. App version and user id are stored through
 * ParamsInfo. The eleven-argument constructor sets every value, and each getter returns its value
 * through Utils.getString.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.utils.Utils;

/**
 * 联运启动上报参数。HttpUtils.setInfo 发送 "st"、"eid"、"epa"、"ae"、"ei"、"au"、"p"、"si"、"ad"、"a"，
 * 游戏版本号用于 "fst"。
 */
public class GameStartInfo extends ParamsInfo {

    /**
     * @param _productId 产品ID
     * @param _sdkChannel 渠道编号
     * @param _adId 广告ID
     * @param _appVersion 游戏版本号
     * @param _userId 用户标识
     * @param _eventId 事件标识(启动阶段)
     * @param _startUpType 启动类型
     * @param _extraParams 扩展参数
     * @param _errorCode 错误码
     * @param _errorInfo 错误信息
     * @param _url 请求地址
     */
    public GameStartInfo(String _productId, String _sdkChannel, String _adId, String _appVersion, String _userId,
                         String _eventId, String _startUpType, String _extraParams, String _errorCode, String _errorInfo, String _url) {
        productId = _productId;
        sdkChannel = _sdkChannel;
        adId = _adId;
        // The fourth and fifth arguments, app version and user id, go to the base class, not to
        // fields here.
        setAppVersion(_appVersion);
        setUserId(_userId);
        eventId = _eventId;
        startUpType = _startUpType;
        extraParams = _extraParams;
        errorCode = _errorCode;
        errorInfo = _errorInfo;
        url = _url;
    }

    /**
     * These initializers run before the constructor body, so every field ends up holding its
     * constructor argument, null included.
     */
    private String productId = "";
    private String sdkChannel = "";
    private String adId = "";
    private String eventId = "";
    private String startUpType = "";
    private String extraParams = "";
    private String errorCode = "";
    private String errorInfo = "";
    private String url = "";

    public String getProductId() {
        return Utils.getString(productId);
    }

    public String getSdkChannel() {
        return Utils.getString(sdkChannel);
    }

    public String getAdId() {
        return Utils.getString(adId);
    }

    public String getEventId() {
        return Utils.getString(eventId);
    }

    public String getStartUpType() {
        return Utils.getString(startUpType);
    }

    public String getExtraParams() {
        return Utils.getString(extraParams);
    }

    public String getErrorCode() {
        return Utils.getString(errorCode);
    }

    public String getErrorInfo() {
        return Utils.getString(errorInfo);
    }

    /**
     * The getter is named getURL, not getUrl, and callers must use that spelling.
     */
    public String getURL() {
        return Utils.getString(url);
    }
}
