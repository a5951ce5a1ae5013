/*
 * Mutable bean that BJMGFSDKTools holds as the current game login info. All five fields are
 * Strings, the role level included, and each stays null until its setter runs.
 */
package com.obbedex.ft_sdk_tw.model.entity;

/**
 * 游戏登录后的区服与角色信息
 */
public class GameLoginInfoData {

    private String roleId;
    private String roleName;
    private String roleLv;
    private String serverId;
    private String serverName;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLv(String roleLv) {
        this.roleLv = roleLv;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

}
