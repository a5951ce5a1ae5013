/*
 * Stand-in for the Facebook SDK's com.facebook.share.widget.AppInviteDialog: showing it starts an
 * activity for result with request code 64213 (REQUEST_CODE) carrying the app link; the app reads
 * the result code (RESULT_OK = invited) when that result comes back to its onActivityResult.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
    private static final String TAG = "AppInviteDialog";
    /** Request code of the invite activity. */
    public static final int REQUEST_CODE = 64213;
    /** Action of the intent the invite starts. */
    public static final String ACTION_INVITE = "com.facebook.APP_INVITE";
    private final Activity activity;

    public AppInviteDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow() {
        return true;
    }

    public void show(AppInviteContent content) {
        Log.i(TAG, "show " + content.getApplinkUrl());
        Intent intent = new Intent(ACTION_INVITE);
        intent.putExtra("applinkUrl", content.getApplinkUrl());
        intent.putExtra("previewImageUrl", content.getPreviewImageUrl());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
