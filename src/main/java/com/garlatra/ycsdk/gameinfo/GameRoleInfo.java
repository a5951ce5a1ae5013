/*
 * Bean for the role data a game passes in, made of thirteen String fields, each with a getter and
 * setter and no validation. Numeric values such as level, VIP level or balance are kept as text,
 * and a new instance holds null in every field until it is set. YCSDKRoleInfo extends it so that
 * it starts from empty strings instead.
 */
package com.garlatra.ycsdk.gameinfo;

/**
 * 游戏传入的角色信息；未设置的字段为 null（YCSDK.doUpdataGameRoleInfo 要求全部设置）。
 */
public class GameRoleInfo {

    /**
     * Kept as text like every other field, so callers that need a number parse it themselves.
     */
    private String balance;
    private String callBackInfo;
    private String roleCreateTime;
    private String roleId;
    private String roleLevel;
    /**
     * The setter stores any string it is given, so the format of this time and of roleCreateTime
     * is entirely up to the caller.
     */
    private String roleLevelChangeTime;
    private String roleName;
    private String roleVipLevel;
    private String serverId;
    private String serverName;
    private String unionId;
    private String unionName;
    private String roleProfession;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCallBackInfo() {
        return callBackInfo;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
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

    public String getRoleLevelChangeTime() {
        return roleLevelChangeTime;
    }

    public void setRoleLevelChangeTime(String roleLevelChangeTime) {
        this.roleLevelChangeTime = roleLevelChangeTime;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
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

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getUnionName() {
        return unionName;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public String getRoleProfession() {
        return roleProfession;
    }

    public void setRoleProfession(String roleProfession) {
        this.roleProfession = roleProfession;
    }

    @Override
    public String toString() {
        // getClass().getSimpleName() makes a subclass log under its own name, for example
        // YCSDKRoleInfo{...}. Null fields print as "null", while a YCSDKRoleInfo that was never
        // set prints empty values.
        return getClass().getSimpleName() + "{"
                + "balance=" + balance
                + ", callBackInfo=" + callBackInfo
                + ", roleCreateTime=" + roleCreateTime
                + ", roleId=" + roleId
                + ", roleLevel=" + roleLevel
                + ", roleLevelChangeTime=" + roleLevelChangeTime
                + ", roleName=" + roleName
                + ", roleVipLevel=" + roleVipLevel
                + ", serverId=" + serverId
                + ", serverName=" + serverName
                + ", unionId=" + unionId
                + ", unionName=" + unionName
                + ", roleProfession=" + roleProfession + "}";
    }
}
