/*
 * Four constants that label error uploads, from null_pointer to common_msg.
 */
package com.garlatra.ycsdk.ycsdkstep;

/**
 * 错误上报（ErrorRequest）的类型。
 */
public enum YCSDKUpLoadType {
    null_pointer,
    https_error,
    prams_error,
    common_msg
}
