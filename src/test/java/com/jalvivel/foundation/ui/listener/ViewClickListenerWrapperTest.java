/*
 * Wraps one plain click listener in ViewClickListenerWrapper on two views, one with a resource id
 * and one without, and taps both. It then forces the local xlog upload and reads the last body the
 * device's server received. The wrapped listener runs for both taps, but only the view with an id
 * leaves an event, and that event's eb field holds the id's resource entry name.
 */
package com.jalvivel.foundation.ui.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.config.LocalEnvConstants;
import com.zaltador.collect.utils.UpLoadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import standin.GameDevice;

/** A tap on a wrapped view is a game-behaviour event named after the view's id, uploaded with the xlog file. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ViewClickListenerWrapperTest {

    @Test
    public void tapOnWrappedViewIsCollected() throws Exception {
        // The device is built first, because its server later receives the upload read at the end
        // of the test.
        GameDevice d = new GameDevice(false);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        ZaltadorCollect.getInstance().setLocalEnvConstants(LocalEnvConstants.OVERSEAS);
        final int[] clicks = new int[1];
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        };
        Map<String, String> params = new HashMap<String, String>();
        params.put("et", "tap42");
        View button = new View(act);
        // getIdentifier resolves the id from its entry name, so the event's eb value can be
        // checked against that same name.
        button.setId(act.getResources().getIdentifier("bjmgf_sdk_index_guestButton", "id", act.getPackageName()));
        button.setOnClickListener(new ViewClickListenerWrapper(act, params, listener));
        View noId = new View(act);
        // The second wrapper gets a copy of params, so the two wrappers never share one map.
        noId.setOnClickListener(new ViewClickListenerWrapper(act, new HashMap<String, String>(params), listener));

        // The view without an id is tapped first: it must still call the listener but leave no
        // event.
        noId.performClick();
        button.performClick();
        assertEquals("the wrapped handler runs either way", 2, clicks[0]);
        // Forces the upload of any local xlog file, and settle lets that upload finish before the
        // body is read.
        UpLoadUtils.getInstance().checkAndUploadLocalIsHavXLogFils();
        d.settle();
        String uploaded = new String(d.server.lastUpload(), StandardCharsets.UTF_8);
        assertTrue(uploaded, uploaded.contains("\"eb\":\"bjmgf_sdk_index_guestButton\""));
        // split with limit -1 keeps trailing empty strings, so pieces minus one counts every
        // occurrence of tap42. For example, one event gives two pieces and a count of 1.
        assertEquals("a view without an id is not collected", 1, uploaded.split("tap42", -1).length - 1);
    }
}
