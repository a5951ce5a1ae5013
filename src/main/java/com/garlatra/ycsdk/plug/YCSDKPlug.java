/*
 * Reads a comma-separated plugin list from an asset config file, starts each analytics or push
 * plugin it names, and then forwards activity lifecycle events to the plugins kept in
 * plugProxyList. init must run first: it sets the shared activity in YCUtil, builds a fresh proxy
 * list and turns each recognised code into an SDK start-up, while onPause, onResume and onDestroy
 * loop over that list. Only the XG plugin is added to the list, so it alone receives lifecycle
 * calls; PartyTrack and FCM are started once and not kept here.
 */
package com.garlatra.ycsdk.plug;

import android.app.Activity;

import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.plug.impl.PlugFireBase;
import com.garlatra.ycsdk.plug.impl.YCSDKPlugPartyTrack;
import com.garlatra.ycsdk.plug.impl.xg.PlugXg;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.util.YCode;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKPlugTW;

import java.util.ArrayList;

public class YCSDKPlug implements IYCSDKPlugTW {
    private static final String TAG = YCSDKPlug.class.getSimpleName();
    /**
     * Created lazily by getInstance on its first call and reused after that; the private
     * constructor leaves no other way to get one.
     */
    private static YCSDKPlug _instance = null;
    /**
     * Assigned only in init and null until then, so the lifecycle methods need init to have been
     * called first.
     */
    private ArrayList<YCSDKPlugProxy> plugProxyList;

    /**
     * Holds the result of the last XG class lookup in init; it stays false when XG is not
     * configured.
     */
    private boolean isClass = false;

    private YCSDKPlug() {
    }

    public static YCSDKPlug getInstance() {
        if (_instance == null) {
            _instance = new YCSDKPlug();
        }
        return _instance;
    }

    @Override
    public void init(Activity activity, YCSDKUserInfo userInfo, YCSDKRoleInfo roleInfo) {

        // Stored in YCUtil before any of the YCUtil lookups below run.
        YCUtil.setActivity(activity);
        //初始化插件代理列表
        plugProxyList = new ArrayList<>();
        //获取插件参数
        String plugCode = YCUtil.getAssetsFiel(YCode.ConfigFileName.YCSDK_PULG);
        // The empty-string test doesn't throw on null because "".equals(null) is false; with no
        // config the method returns with an empty list, so later lifecycle calls do nothing.
        if ("".equals(plugCode) || plugCode == null) {   //未配置插件
            YCLog.d(TAG, "YC_未找到插件信息");
            return;
        }

        // Entries are trimmed, so "yc_party, yc_fcm" starts FCM too.
        String[] stringPlug = plugCode.split(",");
        ArrayList<String> plugList = new ArrayList<>();
        for (int i = 0; i < stringPlug.length; i++) {
            plugList.add(stringPlug[i].trim());
        }
        //party 广告插件
        if (plugList.indexOf(YCode.PlugCode.PLUG_CODE_PARTY_TRACK) > -1) {
            YCLog.d(TAG, "YC_准备生成party广告追踪插件");
            // Track id and key are read as meta-data through YCUtil.AppUtil; PartyTrack itself
            // skips start-up when the key is empty.
            int trackId = YCUtil.AppUtil.getMetaDataIntByKey(YCode.PlugMetaDataKey.PLUG_META_DATA_PARTY_TRACK_ID);
            String trackKey = YCUtil.AppUtil.getMetaDataStringByKey(YCode.PlugMetaDataKey.PLUG_META_DATA_PARTY_TRACK_KEY);
            YCSDKPlugPartyTrack.getInstance().init(activity, trackId, trackKey);
        }
        //appflyer 广告插件
        if (plugList.indexOf(YCode.PlugCode.PLUG_CODE_APPFLYER) > -1) {
            // For this code only a log line is written; this method starts no AppsFlyer tracking.
            YCLog.d(TAG, "YC_准备生成appflyer插件");
        }
        //FCM
        if (plugList.indexOf(YCode.PlugCode.PLUG_CODE_FIREBASE) > -1) {
            YCLog.d(TAG, "YC_准备生成FCM插件");
            // The FCM plugin is built and initialised but not added to plugProxyList, so it gets
            // no lifecycle calls.
            PlugFireBase plugFireBase = new PlugFireBase(activity, userInfo, roleInfo);
            plugFireBase.init();
        }
        //tencent 推送插件
        if (plugList.indexOf(YCode.PlugCode.PULG_CODE_XG) > -1) {
            YCLog.d(TAG, "YC_准备生成XG插件");
            // The XG proxy is created only when YCUtil.isFoundClass reports the configured class
            // name as found; otherwise an error message is logged and nothing is added.
            isClass = YCUtil.isFoundClass(YCode.ClassUrl.Xg_Push_Class_Name);
            if (isClass) {
                YCSDKPlugProxy plugProxy = new PlugXg(activity, userInfo, roleInfo);
                plugProxy.init();
                // Added after its init has run, so the lifecycle loops below reach it.
                plugProxyList.add(plugProxy);
            } else {
                YCLog.d(TAG, YCode.ErrorMsg.Create_pulg_Error);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Forwards in list order; with an empty list nothing happens.
        for (YCSDKPlugProxy plugProxy : plugProxyList) {
            plugProxy.onDestroy();
        }

    }

    @Override
    public void onPause() {
        for (YCSDKPlugProxy plugProxy : plugProxyList) {
            plugProxy.onPause();
        }
    }

    @Override
    public void onResume() {
        for (YCSDKPlugProxy plugProxy : plugProxyList) {
            plugProxy.onResume();
        }
    }
}
