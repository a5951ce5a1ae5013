/*
 * Singleton created eagerly: getInstance always returns the one static instance, so the server and
 * role values set through it are shared by every caller. All four fields start as null.
 */
package com.jalvivel.foundation.bean;

/**
 * 游戏方进入游戏时上报的区服与角色。
 */
public class AppGameInfo {

    private static final AppGameInfo instance = new AppGameInfo();

    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;

    public static AppGameInfo getInstance() {
        return instance;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
