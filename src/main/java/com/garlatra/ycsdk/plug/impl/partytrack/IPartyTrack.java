package com.garlatra.ycsdk.plug.impl.partytrack;

import android.app.Activity;

/**
 * init receives the host Activity and the tracker's id and key.
 */
public interface IPartyTrack {

    void init(Activity activity, int id, String key);

}
