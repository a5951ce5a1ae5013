/*
 * Wraps Android runtime-permission checks around one stored Activity. init must set the Activity
 * before checkPermission is used. checkPermission stores the callback, then either reports success
 * at once or asks the system, and onRequestPermissionsResult, which the host activity must
 * forward, completes the request through that stored callback. A second check started before the
 * first result arrives replaces the stored callback.
 */
package com.garlatra.ycsdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.suzzy.tools.v4.ActivityCompat;
import com.suzzy.tools.v4.ContextCompat;

public class YCSDKPermissionUtil {

    private final String TAG = YCSDKPermissionUtil.class.getSimpleName();

    private IRequestPermissionCallback requestCallback;
    private String permission;
    /**
     * Starts true and is only stored and returned here; setReadPhonePermission is the sole way to
     * change it.
     */
    private boolean isReadPhonePermission = true;
    private static YCSDKPermissionUtil _instance;
    private Activity activity;

    private YCSDKPermissionUtil() {
    }

    public static YCSDKPermissionUtil getInstance() {
        if (_instance == null) {
            _instance = new YCSDKPermissionUtil();
        }
        return _instance;
    }

    public void checkPermission(String permission,
                                IRequestPermissionCallback callback) {
        this.requestCallback = callback;
        this.permission = permission;
        if (ContextCompat.checkSelfPermission(this.activity, permission) != PackageManager.PERMISSION_GRANTED) {
            YCLog.d(this.TAG, "YC_the application has no permission " + permission);
            try {
                // Asks for the given permission plus two fixed ones in a single system prompt,
                // using request code 0.
                ActivityCompat.requestPermissions(this.activity, new String[] {
                        permission,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.GET_ACCOUNTS }, 0);
            } catch (Exception e) {
                // After a failed request the error is reported right away; the boolean returned
                // here is not used.
                ActivityCompat.shouldShowRequestPermissionRationale(this.activity,
                        permission);
                callback.requestError(permission);
            }
        } else {
            // Reported synchronously, before checkPermission returns.
            callback.requestSuccess(permission);
        }
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public boolean isReadPhonePermission() {
        return this.isReadPhonePermission;
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] requestPermission, int[] requestReturn) {
        // Only the first entry is checked, which is the permission passed to checkPermission, so
        // the two extra permissions do not change the outcome; requestCode is not checked either.
        if(requestReturn.length > 0 && requestReturn[0] == PackageManager.PERMISSION_GRANTED){
            this.requestCallback.requestSuccess(requestPermission[0]);
        } else{
            // an interrupted request gives empty arrays: it is refused as the permission asked for
            this.requestCallback.requestError(requestPermission.length > 0 ? requestPermission[0] : this.permission);
        }
    }

    public void setReadPhonePermission(boolean b) {
        this.isReadPhonePermission = b;
    }

    public interface IRequestPermissionCallback {
        void requestError(String requestPermission);

        void requestSuccess(String requestPermission);
    }
}
