/*
 * Hooks that mirror Application's onCreate, attachBaseContext, onConfigurationChanged,
 * onLowMemory, onTerminate and onTrimMemory, each of which is also given the Proxy. onCreate also
 * receives the SDK params, app id and app key. Proxy implements all of them by logging.
 */
package com.garlatra.ycsdk.ycsdkinterface;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.garlatra.ycsdk.platform.Proxy;
import com.garlatra.ycsdk.platform.data.YCSDKParams;

/**
 * Application 生命周期，交给渠道代理处理。
 */
public interface IYCSDKApplication {

    void applicationOnCreate(Application application, Proxy proxy, YCSDKParams params, String appId, String appKey);

    void applicationAttachBaseContext(Application application, Context base, Proxy proxy);

    void applicationOnConfigurationChanged(Application application, Configuration newConfig, Proxy proxy);

    void applicationOnLowMemory(Application application, Proxy proxy);

    void applicationOnTerminate(Application application, Proxy proxy);

    void applicationOnTrimMemory(Application application, int level, Proxy proxy);
}
