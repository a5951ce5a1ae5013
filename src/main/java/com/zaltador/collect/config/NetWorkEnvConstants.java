/*
 * Two-value protocol switch for report requests: HTTP or HTTPS.
 */
package com.zaltador.collect.config;

/**
 * 上报协议：HTTP时把域名的https改为http，HTTPS时原样使用
 */
public enum NetWorkEnvConstants {
    HTTP,
    HTTPS
}
