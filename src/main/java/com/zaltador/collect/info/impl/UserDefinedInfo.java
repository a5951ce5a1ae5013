/*
 * Holds the five values of a business-defined report as strings. The getters hand each value to
 * the platform's HttpUtils.setInfo through Utils.getString.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.utils.Utils;

/**
 * 业务方自定义上报参数。HttpUtils.setInfo 发送 "eb"、"em"、"ep"、"ec"、"pn"。
 */
public class UserDefinedInfo extends ParamsInfo {

    /**
     * @param _elementBuiltId 内置元素ID
     * @param _elementId 事件标识
     * @param _elementProcedureId 上一层页面
     * @param _errorCode 错误码
     * @param _pollingNumber 请求次数
     */
    public UserDefinedInfo(String _elementBuiltId, String _elementId, String _elementProcedureId, String _errorCode, String _pollingNumber) {
        // The "" initializers below run before this body, so these assignments always win, even
        // when an argument is null; Utils.getString is what any null reaches.
        elementBuiltId = _elementBuiltId;
        elementId = _elementId;
        elementProcedureId = _elementProcedureId;
        errorCode = _errorCode;
        pollingNumber = _pollingNumber;
    }

    private String elementBuiltId = "";
    private String elementId = "";
    private String elementProcedureId = "";
    private String errorCode = "";
    private String pollingNumber = "";

    /**
     * Each getter returns its field through Utils.getString rather than directly, so the five
     * values are read the same way.
     */
    public String getElementBuiltId() {
        return Utils.getString(elementBuiltId);
    }

    public String getElementId() {
        return Utils.getString(elementId);
    }

    public String getElementProcedureId() {
        return Utils.getString(elementProcedureId);
    }

    public String getErrorCode() {
        return Utils.getString(errorCode);
    }

    public String getPollingNumber() {
        return Utils.getString(pollingNumber);
    }
}
