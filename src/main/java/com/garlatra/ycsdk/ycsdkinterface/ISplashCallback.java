/*
 * Single callback that Proxy.startSplashHandler calls when the splash ends or is skipped.
 */
package com.garlatra.ycsdk.ycsdkinterface;

/**
 * 闪屏结束回调。
 */
public interface ISplashCallback {

    void splashComplete();
}
