/*
 * Plug-in contract: a no-argument init followed by destroy, resume and pause lifecycle hooks.
 */
package com.garlatra.ycsdk.ycsdkinterface;

public interface IYCSDKPlug {
    void init();

    void onDestroy();

    void onResume();

    void onPause();
}
