// Stand-in for the Java side of Tencent Mars xlog (com.tencent.mars.xlog.Log): hands log lines to
// the installed LogImp (the Xlog stand-in beside this file). Only the members the project calls.
package com.tencent.mars.xlog;

public class Log {

    /** What Log hands its calls to; Xlog implements it. */
    public interface LogImp {
        void logI(String tag, String msg);

        void appenderClose();
    }

    private static LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void i(String tag, String msg) {
        if (logImp != null) {
            logImp.logI(tag, msg);
        }
    }

    public static void appenderClose() {
        if (logImp != null) {
            logImp.appenderClose();
        }
    }
}
