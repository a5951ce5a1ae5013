/*
 * Passed to Proxy.proxyExit; calling exitGame tells the game to close.
 */
package com.garlatra.ycsdk.ycsdkinterface;

/**
 * 退出游戏回调。
 */
public interface IYCSDKExit {

    void exitGame();
}
