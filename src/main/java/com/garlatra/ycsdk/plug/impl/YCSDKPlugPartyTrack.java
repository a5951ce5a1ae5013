/*
 * Forwards login, registration, level, purchase and custom events to the PartyTrack SDK through
 * its static Track API, as a singleton behind IPartyTrack. init starts Track with the id and key
 * from YCSDKPlug and leaves Track unstarted when the key is empty; the do methods call Track
 * directly without checking whether init succeeded. Each method taking strings logs its input
 * first, then returns early on empty strings.
 */
package com.garlatra.ycsdk.plug.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.garlatra.ycsdk.plug.impl.partytrack.IPartyTrack;
import com.garlatra.ycsdk.util.YCLog;

import it.partytrack.sdk.Track;

import java.util.Locale;

public class YCSDKPlugPartyTrack implements IPartyTrack {

    private static final String TAG = YCSDKPlugAppFlyer.class.getSimpleName();

    private YCSDKPlugPartyTrack() {
    }

    public static YCSDKPlugPartyTrack getInstance() {
        return Single.instance;
    }

    /**
     * Holder class: its static field is built when Single is first loaded, on the first
     * getInstance call, and the JVM runs class initialisation once, so no lock is needed.
     */
    private static class Single {
        private static YCSDKPlugPartyTrack instance = new YCSDKPlugPartyTrack();
    }

    @Override
    public void init(Activity context, int id, String key) {
        YCLog.i(TAG, "YC_party_track init id=" + id);
        // TextUtils.isEmpty treats both null and "" as empty, and either one skips debug mode and
        // Track.start.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Track.setDebugMode(true);
        Track.start(context, id, key);
    }

    public void doLogin(int loginId) {
        YCLog.i(TAG, "YC_party_track login_id=" + loginId);
        // Login, register and level all go through Track.event; only the int id passed in tells
        // them apart.
        Track.event(loginId);
    }

    public void doRegister(int signInId) {
        YCLog.i(TAG, "YC_party_track sing_in_id=" + signInId);
        Track.event(signInId);
    }

    public void doLevel(int levelId) {
        YCLog.i(TAG, "YC_party_track level_id=" + levelId);
        Track.event(levelId);
    }

    public void doBuy(String itemName, float itemPrice) {
        YCLog.i(TAG, "YC_party_track buy_itemName=" + itemName + " itemPrice=" + itemPrice);
        if (TextUtils.isEmpty(itemName))
            return;
        // Currency is fixed to "TWD" and the last argument to 1, e.g. doBuy("gem", 30f) reports a
        // payment of 30 TWD for gem.
        Track.payment(itemName, itemPrice, "TWD", 1);
    }

    public void doCustomEvent(String customEventKey, String param) {
        YCLog.i(TAG, "YC_party_track customEvent_key=" + customEventKey + " value=" + param);
        if (TextUtils.isEmpty(customEventKey) || TextUtils.isEmpty(param))
            return;
        Track.setCustomEventParameter(customEventKey, param);
    }

    /**
     * 设置谷歌广告ID
     */
    public void doSetGooglePlayAdId(String id, boolean isClickLoseEnabled) {
        YCLog.i(TAG, "YC_party_track setGooglePlayAdId_id=" + id);
        if (TextUtils.isEmpty(id))
            return;
        // isClickLoseEnabled is passed through unchanged.
        Track.setGooglePlayAdvertisingId(id, isClickLoseEnabled);
    }

    /**
     * 集合广告追踪关闭
     */
    public void doDisableAdOptimize() {
        YCLog.i(TAG, "YC_party_track disableAdOptimize");
        Track.disableAdvertisementOptimize();
    }

    public void doCustomParam(String key, String value) {
        YCLog.i(TAG, "YC_party_track customParam_key=" + key + " value=" + value);
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
            return;
        // The key is lowercased whatever the device's locale, e.g. "UserID" becomes "userid".
        Track.setOptionalParam(key.toLowerCase(Locale.ROOT), value);
    }
}
