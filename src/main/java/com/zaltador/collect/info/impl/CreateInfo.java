package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.utils.Utils;

/**
 * 创建角色上报参数。HttpUtils.setInfo 发送 "p"、"s"、"r"、"sv"。
 */
public class CreateInfo extends ParamsInfo {

    /**
     * @param _userId 用户标识
     * @param _serverId 区ID
     * @param _roleId 角色ID
     * @param _sdkVersion 平台版本号
     */
    public CreateInfo(String _userId, String _serverId, String _roleId, String _sdkVersion) {
        setUserId(_userId);
        serverId = _serverId;
        roleId = _roleId;
        setSdkVersion(_sdkVersion);
    }

    private String serverId = "";
    private String roleId = "";

    public String getServerId() {
        return Utils.getString(serverId);
    }

    public String getRoleId() {
        return Utils.getString(roleId);
    }
}
