package com.garlatra.ycsdk.ycsdkstep;

/**
 * 实名制 / 防沉迷是否强制。
 */
public enum YCSDKForceType {
}
