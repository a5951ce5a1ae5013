/*
 * Mutable pair bean; both ids are Strings and stay null until set.
 */
package com.obbedex.ft_sdk_tw.model.entity;

/**
 * Facebook id 与平台 uid 的对应
 */
public class FidToUidData {

    private String fid;
    private String uid;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
