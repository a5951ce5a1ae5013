package com.garlatra.ycsdk.plug.impl.firebase;

import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.garlatra.ycsdk.YCSDK;
import com.garlatra.ycsdk.request.impl.FcmRequest;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKHttpCallBack;

/**
 * Sends each new FCM token, including the first one generated, to the server along with a device
 * id and the current SDK user.
 */
public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    private static final String TAG = MyInstanceIDListenerService.class.getSimpleName();

    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "FCM token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);

    }


    /**
     * Returns ANDROID_ID, or "" when it is null or empty, so callers never receive null.
     */
    private String getAndroidId(){
        YCLog.i(TAG,"get android id ");
        String androidId = "";
        androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if(androidId==null || androidId.equals("")){
            androidId = "";
        }else{
            YCLog.i(TAG,"android id:"+androidId);
        }
        return androidId;
    }
    /**
     * 获取设备ID
     *
     * @return
     */
    private String getDevId() {
        // Uses the telephony device id on devices with a phone radio and ANDROID_ID otherwise. A
        // null, empty or refused result falls back to getAndroidId(), so the return may be empty but is
        // never null.
        YCLog.i(TAG,"get imei id ");
        boolean isPhone = false;
        String deviceId = "";

        // 判断是否有电话功能
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(TELEPHONY_SERVICE);
        // Set only when the phone type is not PHONE_TYPE_NONE.
        if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
            isPhone = true;
        }

        if (isPhone) {
            //获取设备id
            try {
                if (tm.getDeviceId() == null)
                    deviceId = "";
                else
                    deviceId = tm.getDeviceId();
            } catch (SecurityException e) { // without the phone-state right, or barred by the OS
                deviceId = "";
            }
        } else {
            deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        if(deviceId == null || "".equals(deviceId)){
            deviceId = getAndroidId();
        }else{
            YCLog.i(TAG,"deviceId:"+deviceId);
        }
        return deviceId;
    }

    /**
     * Sends the FCM token together with the device id and current user to the server.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        FcmRequest request = new FcmRequest(getDevId(), YCSDK.getInstance().getUser(),null);

        // The token goes in through setToken, not the constructor, which gets null as its third
        // argument.
        request.setToken(token);

        // Both outcomes are only logged. The only retries are the host fallback inside
        // YCHttpsToFcm.
        YCHttpsToFcm.getInstance().httpGet(request, new IYCSDKHttpCallBack() {
            @Override
            public void httpError(int httpCode, String error) {
                YCLog.i(TAG,httpCode+"--"+error);
            }
            @Override
            public void httpSuccess(int httpCode, String content) {
                YCLog.i(TAG,httpCode+"--"+content);
            }
        });
    }



}
