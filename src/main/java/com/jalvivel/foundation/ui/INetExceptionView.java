package com.jalvivel.foundation.ui;

/**
 * 网络请求失败时由 presenter 调用
 */
public interface INetExceptionView {
    void showNetExceptionView();
}
