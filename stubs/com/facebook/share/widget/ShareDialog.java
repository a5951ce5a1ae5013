/*
 * Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog: showing it starts an
 * activity for result with request code 64207 (REQUEST_CODE) carrying the link; the app reads the
 * result code (RESULT_OK = shared) when that result comes back to its onActivityResult.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private static final String TAG = "ShareDialog";
    /** Request code of the share activity. */
    public static final int REQUEST_CODE = 64207;
    /** Action of the intent the share starts. */
    public static final String ACTION_SHARE = "com.facebook.SHARE";
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** A link needs a URL to be shared. */
    public boolean canShow(ShareLinkContent content) {
        return content != null && content.getContentUrl() != null;
    }

    public void show(ShareLinkContent content) {
        Log.i(TAG, "show " + content.getContentUrl() + " " + content.getContentTitle());
        Intent intent = new Intent(ACTION_SHARE);
        intent.putExtra("contentUrl", String.valueOf(content.getContentUrl()));
        intent.putExtra("contentTitle", content.getContentTitle());
        intent.putExtra("imageUrl", String.valueOf(content.getImageUrl()));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
