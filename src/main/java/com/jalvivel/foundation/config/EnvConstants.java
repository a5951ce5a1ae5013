/*
 * The two environments; AppInfoData.globalEnv defaults to PRODUCE.
 */
package com.jalvivel.foundation.config;

/**
 * 服务器环境：测试服或正式服。
 */
public enum EnvConstants {
    TEST,
    PRODUCE
}
