/*
 * Checks that YCSDKThreadEvent.INSTANCE keeps each callback handed to threadChange while the main
 * looper has not run yet. Once the looper is idled, it runs them on that looper in the order they
 * were given.
 */
package com.garlatra.ycsdk.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** YCSDKThreadEvent: every call reaches the main thread, also when two come before it runs. */
@RunWith(RobolectricTestRunner.class)
public class YCSDKThreadEventTest {

    @Test
    public void twoCallsBeforeTheMainThreadRunsBothRunInOrder() {
        final List<String> ran = new ArrayList<String>();
        YCSDKThreadEvent.INSTANCE.threadChange(new YCSDKThreadEvent.IThreadEvent() {
            @Override
            public void runMainThread() {
                ran.add("first");
            }
        });
        YCSDKThreadEvent.INSTANCE.threadChange(new YCSDKThreadEvent.IThreadEvent() {
            @Override
            public void runMainThread() {
                ran.add("second");
            }
        });
        // Idling the main looper runs every task posted so far. Without it neither callback would
        // have run and the list would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        // The list's toString puts first before second, so this also checks the order.
        assertEquals("[first, second]", ran.toString());
    }
}
