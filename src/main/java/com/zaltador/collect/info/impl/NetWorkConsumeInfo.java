/*
 * Holds one request timing report: log type, request URL and elapsed time, all as strings set by
 * the constructor. It sets none of ParamsInfo's fields, so user id, SDK version and app version
 * stay "".
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.utils.Utils;

/**
 * 请求耗时上报参数。HttpUtils.setInfo 发送 "at"、"au"、"rst"。
 */
public class NetWorkConsumeInfo extends ParamsInfo {

    /**
     * @param _askType 日志类型
     * @param _askUrl 请求地址
     * @param _time 耗时(毫秒)
     */
    public NetWorkConsumeInfo(String _askType, String _askUrl, String _time) {
        askType = _askType;
        askUrl = _askUrl;
        // Kept as text, for example "250" for 250 ms; nothing parses it here.
        time = _time;
    }

    private String askType = "";
    private String askUrl = "";
    private String time = "";

    public String getAskType() {
        return Utils.getString(askType);
    }

    public String getAskUrl() {
        return Utils.getString(askUrl);
    }

    public String getTime() {
        return Utils.getString(time);
    }
}
