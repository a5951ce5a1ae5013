/*
 * Base activity that applies sensor-driven landscape orientation at creation whenever the shared
 * static flag is set.
 */
package com.jalvivel.foundation.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * SDK 自带 Activity 的基类。canLandscape 由 SDK 在打开页面前设置，为 true 时页面以横屏显示。
 */
public class BJMGFActivity extends Activity {

    public static boolean canLandscape = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read only here, so changing it later leaves already-created activities
        // unchanged.
        if (canLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }
}
