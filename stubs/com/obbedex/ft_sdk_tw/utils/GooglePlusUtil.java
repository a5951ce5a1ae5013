/*
 * Stand-in for the Google Play Games helper. Play Games is not rebuilt: each call is logged and
 * nothing is kept (no sign-in, achievements or scores).
 */
package com.obbedex.ft_sdk_tw.utils;

import android.content.Intent;

import com.obbedex.ft_logger.LogProxy;

public class GooglePlusUtil {
    private static final String TAG = "GooglePlusUtil";
    private static GooglePlusUtil util;

    public static synchronized GooglePlusUtil getUtil() {
        if (util == null) {
            util = new GooglePlusUtil();
        }
        return util;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogProxy.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void SignOut() {
        LogProxy.i(TAG, "SignOut");
    }

    public void unlock(String achieveId) {
        LogProxy.i(TAG, "unlock " + achieveId);
    }

    public void increment(String achieveId, int num) {
        LogProxy.i(TAG, "increment " + achieveId + " " + num);
    }

    public void updateLeaderboardScore(String id, long score) {
        LogProxy.i(TAG, "updateLeaderboardScore " + id + " " + score);
    }

    public void displayLeaderboard(String id) {
        LogProxy.i(TAG, "displayLeaderboard " + id);
    }

    public void openAchievements() {
        LogProxy.i(TAG, "openAchievements");
    }
}
