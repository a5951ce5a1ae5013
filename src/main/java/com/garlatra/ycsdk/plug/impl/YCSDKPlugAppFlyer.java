/*
 * Wraps the AppsFlyer SDK behind the IAppFlyer interface as a lazily created singleton.
 * appFlyerInit stores the activity and starts tracking with the key read from meta-data; each
 * track method then builds a small map of af_ parameters and sends one named event through
 * AppsFlyerLib using that stored activity. The activity field is the only shared state, and it is
 * null until appFlyerInit runs.
 */
package com.garlatra.ycsdk.plug.impl;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.garlatra.ycsdk.plug.impl.appflyer.IAppFlyer;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.util.YCode;

import java.util.HashMap;
import java.util.Map;

public class YCSDKPlugAppFlyer implements IAppFlyer {
    private static final String TAG = YCSDKPlugAppFlyer.class.getSimpleName();
    private static YCSDKPlugAppFlyer _instance = null;

    /**
     * Set only by appFlyerInit; the login, self-defined, update and UID calls check it for null
     * and just log, while registration, level and purchase pass it on unchecked.
     */
    private Activity activity = null;

    /**
     * 获取 YCSDKPlugAppFlyer 管理类单例
     */
    public static YCSDKPlugAppFlyer getInstance() {
        // The lock is taken only while no instance exists, and the second test inside it stops two
        // threads that both passed the first test from creating two objects.
        if (_instance == null) {
            synchronized (YCSDKPlugAppFlyer.class) {
                if (_instance == null) {
                    _instance = new YCSDKPlugAppFlyer();
                }
            }
        }
        return _instance;
    }

    @Override
    public String appFlyerGetAppflyerUnigueId() {
        // Starts as an empty string, which is what callers get back when appFlyerInit has not run.
        String appflyerUID = "";
        if (activity != null) {
            appflyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(activity);
        } else {
            YCLog.i(TAG, "getAppflyerUnigueId activity is null");
        }
        YCLog.d(TAG, "appFlyer GetAppflyerUnigueId :" + appflyerUID);
        return appflyerUID;
    }

    @Override
    public void appFlyerInit(Activity activity) {
        this.activity = activity;
        YCUtil.setActivity(activity);
        AppsFlyerLib.getInstance().setDebugLog(true);
        AppsFlyerLib.getInstance().setImeiData(YCUtil.DeviceUtil.getDeviceImei());
        String appflyerKey = YCUtil.AppUtil.getMetaDataStringByKey(YCode.PlugMetaDataKey.PLUG_META_DATA_APPFLYER_KEY);
        YCLog.i(TAG, "imei:" + YCUtil.DeviceUtil.getDeviceImei());
        // Tracking starts on the Application, not the activity, with the key read just above;
        // activity must not be null here, as getApplication is called on it.
        AppsFlyerLib.getInstance().startTracking(activity.getApplication(), appflyerKey);
    }

    @Override
    public void appFlyerTrackCompleteRegistration() {
        // 创建当前事件的参数列表 Map 对象
        YCLog.i(TAG, "appFlyer trackCompleteRegistration");
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // Fixed value: every registration is reported with af_registration_method set to
        // "registration".
        eventValue.put("af_registration_method", "registration");
        AppsFlyerLib.getInstance().trackEvent(activity, "af_complete_registration", eventValue);
    }

    @Override
    public void appFlyerTrackLevelEvent(String level) {
        YCLog.i(TAG, "appflyer trackLevelEvent level: " + level);
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // The level is sent as the string given, e.g. "12" gives af_level=12 on the
        // af_level_achieved event.
        eventValue.put("af_level", level);
        AppsFlyerLib.getInstance().trackEvent(activity, "af_level_achieved", eventValue);
    }

    @Override
    public void appFlyerTrackLoginEvent() {
        YCLog.d(TAG, "appFlyer TrackLoginEvent ");
        // Any exception from AppsFlyer is caught and printed here, so a failed login event never
        // reaches the caller.
        try {
            if (activity != null) {
                // Sent with a null value map, so the event carries no parameters.
                AppsFlyerLib.getInstance().trackEvent(activity, "af_login", null);
            } else {
                YCLog.i(TAG, "trackLoginEvent activity is null");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void appFlyerTrackPurchaseEvent(Float money, Object contentType, Object contentId, Object currency) {
        YCLog.i(TAG, "appFlyer trackPurchaseEvent appflyer money : " + money + "contentType :" + contentType + "contentId :"
                + contentId + "currency :" + currency);
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // money is a boxed Float and the other three are plain Objects, all put into the map as
        // given, nulls included.
        eventValue.put("af_revenue", money);
        eventValue.put("af_content_type", contentType);
        eventValue.put("af_content_id", contentId);
        eventValue.put("af_currency", currency);
        AppsFlyerLib.getInstance().trackEvent(activity, "af_purchase", eventValue);
    }

    @Override
    public void appFlyerTrackSelfDefine(String eventName) {
        YCLog.d(TAG, "appFlyer TrackSelfDefine  eventName :" + eventName);
        if (activity != null) {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            // The event name is both key and value, e.g. "tutorial" is sent as event tutorial with
            // {tutorial=tutorial}.
            eventValue.put(eventName, eventName);
            AppsFlyerLib.getInstance().trackEvent(activity, eventName, eventValue);
        } else {
            YCLog.i(TAG, "appFlyer trackSelfDefine activity is null");
        }
    }

    @Override
    public void appFlyerTrackUpdate(String contentId) {
        YCLog.i(TAG, "appFlyer trackUpdate appflyer contentId : " + contentId);
        if (activity != null) {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_content_id", contentId);
            AppsFlyerLib.getInstance().trackEvent(activity, "af_update", eventValue);
        } else {
            YCLog.i(TAG, "appFlyer trackUpdate activity is null");
        }
    }
}
