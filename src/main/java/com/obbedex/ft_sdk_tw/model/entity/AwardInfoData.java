/*
 * Plain mutable bean. Every field, the counts included, is a String, so numeric values must be
 * parsed by readers and are null until set.
 */
package com.obbedex.ft_sdk_tw.model.entity;

/**
 * 邀请奖励信息：已领取次数、达标人数、说明、已邀请人数
 */
public class AwardInfoData {

    private String num;
    private String active;
    private String desc;
    private String invite;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getInvite() {
        return invite;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

}
