/*
 * Static double-click guard; the last-click time is shared by every caller in the process.
 */
package com.jalvivel.foundation.utils;

/**
 * 通用工具。
 */
public class Utility {

    private static final long DOUBLE_CLICK_INTERVAL = 500;

    /**
     * Starting below zero makes the very first call return false.
     */
    private static long lastClickTime = -DOUBLE_CLICK_INTERVAL;

    /**
     * 距上一次调用不足 500 ms 时为 true（视为连点）
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
