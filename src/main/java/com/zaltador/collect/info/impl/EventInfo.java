package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.utils.Utils;

/**
 * 页面事件上报参数。HttpUtils.setInfo 发送 eb→"eb"、ed→"em"、ep→"ep"、pd→"a"、"sv"、"p"、"si"。
 */
public class EventInfo extends ParamsInfo {

    /**
     * @param _userId 用户标识
     * @param _eb 内置元素ID(按钮)
     * @param _ed 事件标识(模块)
     * @param _ep 页面ID
     * @param _pd 产品ID
     * @param _sdkChannelCode 渠道编号
     * @param _sdkVersion 平台版本号
     */
    public EventInfo(String _userId, String _eb, String _ed, String _ep, String _pd, String _sdkChannelCode, String _sdkVersion) {
        setUserId(_userId);
        eb = _eb;
        ed = _ed;
        ep = _ep;
        pd = _pd;
        sdkChannelCode = _sdkChannelCode;
        setSdkVersion(_sdkVersion);
    }

    private String eb = "";
    private String ed = "";
    private String ep = "";
    private String pd = "";
    private String sdkChannelCode = "";

    public String getEb() {
        return Utils.getString(eb);
    }

    public String getEd() {
        return Utils.getString(ed);
    }

    public String getEp() {
        return Utils.getString(ep);
    }

    public String getPd() {
        return Utils.getString(pd);
    }

    public String getSdkChannelCode() {
        return Utils.getString(sdkChannelCode);
    }
}
