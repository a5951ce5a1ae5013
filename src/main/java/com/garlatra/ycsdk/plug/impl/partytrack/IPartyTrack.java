package com.garlatra.ycsdk.plug.impl.partytrack;

import android.app.Activity;

/**
 * init receives the host Activity, a type code and an app name.
 */
public interface IPartyTrack {

    void init(Activity activity, int type, String fbAppName);

}
