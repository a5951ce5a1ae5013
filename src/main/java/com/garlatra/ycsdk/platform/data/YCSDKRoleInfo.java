/*
 * Subclass of GameRoleInfo whose constructor sets all thirteen fields to "", so an internal role
 * never starts with nulls.
 */
package com.garlatra.ycsdk.platform.data;

import com.garlatra.ycsdk.gameinfo.GameRoleInfo;

/**
 * SDK 内部保存的当前角色信息（由 GameRoleInfo 复制），字段初始为 ""。
 */
public class YCSDKRoleInfo extends GameRoleInfo {

    public YCSDKRoleInfo() {
        setBalance("");
        setCallBackInfo("");
        setRoleCreateTime("");
        setRoleId("");
        setRoleLevel("");
        setRoleLevelChangeTime("");
        setRoleName("");
        setRoleVipLevel("");
        setServerId("");
        setServerName("");
        setUnionId("");
        setUnionName("");
        setRoleProfession("");
    }
}
