// Stand-in for the suzzy tools library's ContextCompat (not on Maven Central): the platform call.
package com.suzzy.tools.v4;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
