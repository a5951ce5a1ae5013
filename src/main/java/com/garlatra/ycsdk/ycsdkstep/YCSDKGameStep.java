/*
 * The three reporting moments passed to Proxy.platformUpdataGameRoleInfo.
 */
package com.garlatra.ycsdk.ycsdkstep;

/**
 * 角色信息上报的时机。
 */
public enum YCSDKGameStep {
    create_role,
    login_game,
    role_level_change
}
