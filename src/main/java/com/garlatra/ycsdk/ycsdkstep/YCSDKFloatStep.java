/*
 * Holds one constant, show, which is passed to Proxy.platformShowFloat.
 */
package com.garlatra.ycsdk.ycsdkstep;

/**
 * 平台浮标是否显示。
 */
public enum YCSDKFloatStep {
    show
}
