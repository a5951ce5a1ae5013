/*
 * Declares a tracking contract: an init call taking the host Activity, a getter for the tracker's
 * unique id, and calls that report login, level, registration, purchase, custom and version-update
 * events.
 */
package com.garlatra.ycsdk.plug.impl.appflyer;

import android.app.Activity;

public interface IAppFlyer {

    void appFlyerInit(Activity activity);

    String appFlyerGetAppflyerUnigueId();

    void appFlyerTrackLoginEvent();

    void appFlyerTrackLevelEvent(String userLevel);

    void appFlyerTrackCompleteRegistration();

    void appFlyerTrackPurchaseEvent(Float money, Object contentType, Object contentId, Object currency);

    void appFlyerTrackSelfDefine(String eventName);

    void appFlyerTrackUpdate(String version);
}
