/*
 * Two result callbacks: showSuccess takes no data, and showError takes a message string.
 */
package com.jalvivel.foundation.ui;

/**
 * 页面的基本回调：请求成功或失败时由 presenter 调用
 */
public interface IBaseView {
    void showSuccess();

    void showError(String message);
}
