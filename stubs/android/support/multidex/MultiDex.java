// Stand-in for the Android support library's MultiDex: on the JVM there are no secondary dex files.
package android.support.multidex;

import android.content.Context;

public class MultiDex {

    public static void install(Context context) {
    }
}
