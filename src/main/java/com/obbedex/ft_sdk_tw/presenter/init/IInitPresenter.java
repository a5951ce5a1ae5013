/*
 * Declares the single entry point that starts SDK initialization.
 */
package com.obbedex.ft_sdk_tw.presenter.init;

import android.content.Context;

public interface IInitPresenter {
    /**
     * 向平台服务器取初始化配置，成功后发出事件 15
     */
    void initSDK(Context context);
}
