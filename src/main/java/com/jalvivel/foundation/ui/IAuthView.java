package com.jalvivel.foundation.ui;

/**
 * 通行证 token 过期时由 presenter 调用
 */
public interface IAuthView {
    void tokenExpired(String message);
}
