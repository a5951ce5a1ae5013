/*
 * Carries the fields of a game-login report: user, server and role ids, role name, level and
 * profession, union name and id, SDK version, and a login type that defaults to
 * CollectEventConstants.COL_GAMELOGIN. Every getter except getUnionId passes its field through
 * Utils.getString before returning it. HttpUtils.setInfo reads these getters into short request
 * keys such as "p", "lt", "s" and "r", and copies several of them into the game-behaviour base
 * parameters.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.config.CollectEventConstants;
import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.utils.Utils;

public class GameLoginInfo extends ParamsInfo{

    public GameLoginInfo() {
    }

    /**
     *
     * @param _userId 用户标识(必填)
     * @param _servseId 区ID
     * @param _roleId 角色ID
     * @param _roleProfession 职业
     */
    public GameLoginInfo(String _userId,String _servseId,String _roleId,String _roleProfession){
        // Field initializers run before this body even though they are declared below, so these
        // assignments replace the "" defaults; loginType, which the constructor does not take,
        // keeps its default.
        roleId = _roleId;
        serverId = _servseId;
        userId = _userId;
        roleProfession = _roleProfession;
    }
    private String userId="";
    private String serverId= "";
    private String roleId= "";
    /**
     * Sent by HttpUtils as "lt"; only setLoginType changes it from this default.
     */
    private String loginType= CollectEventConstants.COL_GAMELOGIN;//登录方式 (默认登录ID)
    private String sdkVersion= "";

    public String getLoginType() {
        return loginType;
    }

    private String roleName= "";
    private String unionName= "";
    private String unionId = "";
    private String roleLevel= "";
    private String roleProfession = "";

    @Override
    public String getUserId() {
        return Utils.getString(userId);
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServerId() {
        return Utils.getString(serverId);
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return Utils.getString(roleId);
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * 获取平台版本号
     */
    @Override
    public String getSdkVersion() {
        return Utils.getString(sdkVersion);
    }
    /**
     * 设置平台版本号
     * @param sdkVersion
     */
    @Override
    public void setSdkVersion(String sdkVersion) {
       this.sdkVersion = sdkVersion;
    }

    public String getRoleName() {
        return Utils.getString(roleName);
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getUnionName() {
        return Utils.getString(unionName);
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public String getRoleLevel() {
        return Utils.getString(roleLevel);
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getUnionId() {
        // Unlike the other getters this returns the field without Utils.getString, so whatever
        // setUnionId stored, null included, is what HttpUtils puts under "ui".
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getRoleProfession() {
        return Utils.getString(roleProfession);
    }

    public void setRoleProfession(String roleProfession) {
        this.roleProfession = roleProfession;
    }
}
