/*
 * Plain bean of five String fields, each null until set, with a getter and setter for every field.
 * Because it is read and written as JSON, the getter and setter names decide the JSON keys, so
 * renaming one breaks parsing of received or saved data.
 */
package com.jalvivel.foundation.bean;

/**
 * 平台通行证：账号服务器登录接口返回的 obj（fastjson 解析），本地也以 JSON 保存。
 */
public class PassPort {
    /** 用户ID */
    private String uid;
    /** 通行证（账号），试玩账号以 "@t" 结尾 */
    private String pp;
    /** 登录令牌 */
    private String token;
    /** 本地保存的密码 */
    private String passWord;
    /** 非空表示本次为首次登录（注册） */
    private String isFirst;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }
}
