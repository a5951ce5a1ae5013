/*
 * Plain mutable bean; all four fields are Strings that stay null until their setters run, so
 * picture or pp may be null.
 */
package com.obbedex.ft_sdk_tw.model.entity;

/**
 * Facebook 好友信息，pp 为该好友在平台的 uid
 */
public class FBFriendInfo {

    private String id;
    private String name;
    private String picture;
    private String pp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

}
