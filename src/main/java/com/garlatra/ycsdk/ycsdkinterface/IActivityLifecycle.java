/*
 * Mirrors the Activity callback signatures, so each override in a game Activity can pass its
 * arguments straight through; Proxy gives every method an empty default.
 */
package com.garlatra.ycsdk.ycsdkinterface;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * 游戏 Activity 需转交给 SDK 的生命周期回调。
 */
public interface IActivityLifecycle {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onPause();

    void onBackPressed();

    void onStop();

    void onResume();

    void onRestart();

    void onNewIntent(Intent intent);

    void onDestroy();

    void onStart();

    void onConfigurationChanged(Configuration newConfig);
}
