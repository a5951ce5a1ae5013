/*
 * Holds one game download or patch update report: product, channel, ad id, event type, download
 * state, patch id, extra parameters, error code and message, and patch URL. App version and user
 * id are stored through ParamsInfo. The twelve-argument constructor sets every value, and the
 * getters return each one through Utils.getString.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.utils.Utils;

/**
 * 游戏下载(包/补丁更新)上报参数。HttpUtils.setInfo 发送 "et"、"ps"、"pti"、"epa"、"ae"、"ei"、"au"、
 * "si"、"ad"、"a"，游戏版本号用于 "fst"。
 */
public class GameDownloadInfo extends ParamsInfo {

    /**
     * @param _productId 产品ID
     * @param _sdkChannel 渠道编号
     * @param _adId 广告ID
     * @param _appVersion 游戏版本号
     * @param _userId 用户标识
     * @param _eventType 事件类型
     * @param _processState 下载状态
     * @param _patchId 补丁ID
     * @param _extraParams 扩展参数
     * @param _errorCode 错误码
     * @param _errorInfo 错误信息
     * @param _url 补丁地址
     */
    public GameDownloadInfo(String _productId, String _sdkChannel, String _adId, String _appVersion, String _userId, String _eventType,
                            String _processState, String _patchId, String _extraParams, String _errorCode, String _errorInfo, String _url) {
        productId = _productId;
        sdkChannel = _sdkChannel;
        adId = _adId;
        // App version and user id go to the base class, so they are read with getAppVersion and
        // getUserId, not from fields here.
        setAppVersion(_appVersion);
        setUserId(_userId);
        eventType = _eventType;
        processState = _processState;
        patchId = _patchId;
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
    private String eventType = "";
    private String processState = "";
    private String patchId = "";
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

    public String getEventType() {
        return Utils.getString(eventType);
    }

    public String getProcessState() {
        return Utils.getString(processState);
    }

    public String getPatchId() {
        return Utils.getString(patchId);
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
