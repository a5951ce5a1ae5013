/*
 * A mutable bean of the fields shared by game-behaviour events: SDK version, user, server, role
 * id, role level, role vocation and union. Unlike the ParamsInfo subclasses, its getters return
 * fields as stored, without Utils.getString.
 */
package com.zaltador.collect.info.impl;

/**
 * 游戏行为(xlog)事件的通用参数，由 Utils.setGameBehaviourBaseParams 在每次上报时更新。
 */
public class BaseParamsForGameBehaviour {

    /**
     * No defaults: each field stays null until its setter is called, so readers must handle null.
     */
    private String sdkVersion;
    private String userId;
    private String serverId;
    private String roleId;
    /**
     * Role level is stored as a String like the other fields; no number parsing is done here.
     */
    private String roleLevel;
    private String roleVocation;
    private String unionId;

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleVocation() {
        return roleVocation;
    }

    public void setRoleVocation(String roleVocation) {
        this.roleVocation = roleVocation;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
