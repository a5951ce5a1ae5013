/*
 * Mutable bean; obj stays a raw string, so the business payload needs a second parse. The int code
 * defaults to 0, the success value, when never set.
 */
package com.obbedex.ft_sdk_tw.model.entity;

/**
 * 平台服务器统一返回：code 为 0 表示成功，msg 为提示，obj 为业务数据（JSON 文本）
 */
public class BackResultBean {

    private int code;
    private String msg;
    private String obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

}
