// Stand-in for Tencent Mars xlog's native appender (com.tencent.mars.xlog.Xlog, libmarsxlog):
// appenderOpen opens <logDir>/<prefix>_<yyyyMMdd>.xlog, each log line is appended as plain text,
// appenderClose closes the file. No compression or encryption. Only the members the project calls.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {

    private static Writer writer;
    private static boolean consoleLogOpen;

    /**
     * Opens (appending) the day's file for the prefix; a file still open is closed first.
     * level, mode and cacheDir are accepted as the caller passes them and not used.
     */
    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String prefix) {
        closeWriter();
        File dir = new File(logDir);
        dir.mkdirs();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        try {
            writer = new FileWriter(new File(dir, prefix + "_" + day + ".xlog"), true);
        } catch (IOException e) {
            throw new RuntimeException("xlog: cannot open " + logDir + prefix, e);
        }
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    @Override
    public void logI(String tag, String msg) {
        String line = "[I][" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + "][" + tag + "] " + msg;
        synchronized (Xlog.class) {
            if (writer != null) {
                try {
                    writer.write(line);
                    writer.write('\n');
                    writer.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (consoleLogOpen) {
            android.util.Log.i(tag, msg);
        }
    }

    @Override
    public void appenderClose() {
        synchronized (Xlog.class) {
            closeWriter();
        }
    }

    private static void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            writer = null;
        }
    }
}
