/*
 * Stand-in for the PartyTrack SDK's it.partytrack.sdk.Track: logs each call with
 * android.util.Log instead of reporting to PartyTrack.
 */
package it.partytrack.sdk;

import android.content.Context;
import android.util.Log;

public final class Track {
    private static final String TAG = "PartyTrack";

    private Track() {
    }

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    public static void start(Context context, int appId, String appKey) {
        Log.i(TAG, "start appId=" + appId + " key=" + appKey);
    }

    public static void event(int eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void payment(String itemName, float itemPrice, String currency, int itemNum) {
        Log.i(TAG, "payment " + itemName + " " + itemPrice + " " + currency + " x" + itemNum);
    }

    public static void setCustomEventParameter(String key, String value) {
        Log.i(TAG, "setCustomEventParameter " + key + "=" + value);
    }

    public static void setGooglePlayAdvertisingId(String id, boolean isLimitAdTrackingEnabled) {
        Log.i(TAG, "setGooglePlayAdvertisingId " + id + " " + isLimitAdTrackingEnabled);
    }

    public static void disableAdvertisementOptimize() {
        Log.i(TAG, "disableAdvertisementOptimize");
    }

    public static void setOptionalParam(String key, String value) {
        Log.i(TAG, "setOptionalParam " + key + "=" + value);
    }
}
