/*
 * Mutable bean; all four fields are Strings that stay null until set, so codes and text need null
 * checks before display or sharing.
 */
package com.obbedex.ft_sdk_tw.model.entity;

/**
 * 邀请信息：我的邀请码、已激活的邀请码、活动说明、分享文案
 */
public class InviteInfoData {

    private String myInviteCode;
    private String activeInviteCode;
    private String desc;
    private String shareDesc;

    public String getMyInviteCode() {
        return myInviteCode;
    }

    public void setMyInviteCode(String myInviteCode) {
        this.myInviteCode = myInviteCode;
    }

    public String getActiveInviteCode() {
        return activeInviteCode;
    }

    public void setActiveInviteCode(String activeInviteCode) {
        this.activeInviteCode = activeInviteCode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

}
