/*
 * Two-value switch for the collect environment: domestic or overseas.
 */
package com.zaltador.collect.config;

/**
 * 采集环境：国内(DOMESTIC)或海外(OVERSEAS)，决定上报的域名与xlog上传地址
 */
public enum LocalEnvConstants {
    DOMESTIC,
    OVERSEAS
}
