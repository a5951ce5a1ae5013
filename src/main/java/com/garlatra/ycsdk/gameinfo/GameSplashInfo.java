/*
 * Pairs a per-image duration in seconds with image names for Proxy.startSplashHandler; getImages
 * returns the stored list itself, not a copy.
 */
package com.garlatra.ycsdk.gameinfo;

import java.util.ArrayList;

/**
 * 闪屏信息：每张图停留的秒数和图片（drawable 名）列表。
 */
public class GameSplashInfo {

    private int seconds;
    private ArrayList<String> images;

    public GameSplashInfo(int seconds, ArrayList<String> images) {
        this.seconds = seconds;
        this.images = images;
    }

    public int getSeconds() {
        return seconds;
    }

    public ArrayList<String> getImages() {
        return images;
    }
}
