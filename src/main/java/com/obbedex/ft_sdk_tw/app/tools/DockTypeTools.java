/*
 * Lazily created singleton that only stores an int dock type; the type reads 0 until setType is
 * called.
 */
package com.obbedex.ft_sdk_tw.app.tools;

/**
 * 悬浮窗类型（初始化时由游戏方的 sdkType 设定）。
 */
public class DockTypeTools {

    private static DockTypeTools instance;

    private int type;

    public static synchronized DockTypeTools getInstance() {
        if (instance == null) {
            instance = new DockTypeTools();
        }
        return instance;
    }

    public void setType(int type) {
        this.type = type;
    }
}
