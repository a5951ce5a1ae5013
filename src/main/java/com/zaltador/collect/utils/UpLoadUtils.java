/*
 * Buffers game-behaviour events as JSON lines in a native Xlog file on external storage, and
 * uploads those files on a timer. The first non-empty event passed to uploadGameBehaviourData runs
 * initXlog. initXlog gathers the device values and stored values, opens a file named from a device
 * identifier and a timestamp, and schedules ScheduledExecutorUploadXLogFile every 300 seconds.
 * That task closes the appender, builds the full file name from rootFilePath, then uploads the
 * file, deletes it or reopens a new one; each upload callback opens a fresh file through
 * createXlogFile. closeXLog stops the schedule and re-arms initialisation, and
 * checkAndUploadLocalIsHavXLogFils uploads any .xlog files left in the log folder.
 */
package com.zaltador.collect.utils;

import android.content.Context;
import android.os.Environment;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.config.LocalEnvConstants;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.FileInput;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Response;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class UpLoadUtils {

    private static final String TAG = UpLoadUtils.class.getCanonicalName();

    /**
     * Resolved once when the instance is built; both logPath and the leftover scan derive their
     * folder from it.
     */
    final String SDCARD = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
    /**
     * 初始化Xlog
     */
    boolean isInitXlog = true;
    /**
     * 日志路径
     */
    String logPath;
    /**
     * 线程池
     */
    ScheduledExecutorService service;
    /**
     *  当前日志全路径
     */
    String rootFilePath;
    /**
     * 通用参数 map
     */
    Map<String, String> baseParams;
    /**
     * Created lazily by getInstance; volatile so the unsynchronised first null check in
     * getInstance sees a fully constructed object.
     */
    private static volatile UpLoadUtils upLoadUtils;
    private int flag;

    static {
        // Runs when the class is first initialised, so the native methods behind Xlog and Log are
        // bound before initXlog or createXlogFile call them.
        System.loadLibrary("stlport_shared");
        System.loadLibrary("marsxlog");

    }

    /**
     * Double-checked lazy creation: the null test is repeated inside the lock (held on
     * HttpUtility.class) so two racing callers still share one instance.
     */
    public static UpLoadUtils getInstance() {

        if (upLoadUtils == null) {
            synchronized (HttpUtility.class) {
                if (upLoadUtils == null) {
                    upLoadUtils = new UpLoadUtils();
                }
            }
        }

        return upLoadUtils;
    }

    /**
     * The caller's map is changed in place: putAll copies every common key into it, overwriting
     * any event key with the same name, and the merged map is what gets logged. Exceptions from
     * any step are printed and swallowed, so a failed event is lost without notice.
     */
    public void uploadGameBehaviourData(Context context, Map<String, String> map) {

        // 活动接口
        try {

            // A null or empty map does nothing at all, not even initialisation.
            if (map != null && map.size() > 0) {
                //初始化
                if (isInitXlog) {
                    // Only the first non-empty event, and the first after closeXLog, initialises;
                    // initXlog clears the flag as its last step.
                    initXlog(context);
                }

                // 通用参数,每次都在这赋值。
                baseParams = Utils.getBaseDataForGameBehaviour(context, baseParams);
                // 添加通用参数。
                map.putAll(baseParams);
                // Log.i writes the JSON record to the appender installed in createXlogFile, so
                // that record is what ends up in the uploaded file; LogProxy.d only echoes it to
                // debug output.
                String jsonStr = JSON.toJSONString(map);
                LogProxy.d(TAG, "gamebehaviour data" + jsonStr);
                Log.i(TAG, jsonStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: baseParams is rebuilt from scratch with device values and stored
     * preference values, and the file is opened before scheduling, so the first timed run finds
     * rootFilePath set. Each call builds a new pool of 10 threads.
     */
    private void initXlog(Context context) {
        //初始化Xlog
        logPath = SDCARD + "/obbedex_mars/log/";
        //定义线程池数量
        service = Executors.newScheduledThreadPool(10);
        baseParams = new HashMap<>();
        //初始化静态参数
        baseParams = Utils.getDeviceInfo(context, baseParams);
        baseParams = Utils.getNativeData(context, baseParams);
        //文件上传时间->300s 5mine
        long initialDelay = 300;
        // Both delays are in seconds: the first run comes 300 s after init, and each later run 300
        // s after the previous one finishes, because scheduleWithFixedDelay counts from
        // completion.
        long delay = 300;
        createXlogFile();
        //定时上传xlog文件
        service.scheduleWithFixedDelay(new ScheduledExecutorUploadXLogFile(), initialDelay, delay, TimeUnit.SECONDS);

        // Cleared last, so if an earlier step throws, the caller's catch leaves the flag set and
        // the next event tries the whole set-up again.
        isInitXlog = false;
    }

    /**
     * The file prefix is the device identifier plus "_" plus the current milliseconds, e.g.
     * "<id>_<millis>". rootFilePath keeps only logPath plus that prefix, and the timed task
     * appends the day string and ".xlog" to it. Log.setLogImp runs even when opening the appender
     * threw.
     */
    private void createXlogFile() {
        //创建xlog文件
        try {
            LogProxy.d(TAG, "create xlog file");
            String prefix = Utils.getDaqMacParams() + "_" + System.currentTimeMillis();
            Xlog.appenderOpen(1, 0, "", logPath, prefix);
            rootFilePath = logPath + prefix;
            Xlog.setConsoleLogOpen(true);


        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.setLogImp(new Xlog());

    }

    /**
     * 删除xlog 文件
     */
    public void deleteXlogFile(String filePath) {
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    /**
     * 上传xlog文件
     */
    private void uploadXlogFile(final File file) {


        final Map<String, String> params = new HashMap<>();
        final List<FileInput> list = new ArrayList<>();
        if (file.isFile()) {
            FileInput fileInput = new FileInput("file", file.getPath(), file);
            list.add(fileInput);
            try {
                // The endpoint depends on the environment constant: OVERSEAS reads the system
                // property with a fallback URL, and any other environment passes an empty URL.
                HttpUtility.getInstance().execute(
                        ZaltadorCollect.getInstance().getLocalEnvConstants() ==
                                LocalEnvConstants.OVERSEAS ? System.getProperty("collect.upload.url", "https://upload.example/ad/uploadFile") : "",
                        params, list, new StringCallback() {
                            @Override
                            public void onResponse(String response) {

                                LogProxy.d(TAG, "文件上传" + response);
                                //删除文件，重新写入一个文件
                                deleteXlogFile(file.getPath());
                                createXlogFile();

                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                LogProxy.d(TAG, "文件上传错误,msg:" + response.message() + "code:" + response.code());
                                //错误。在创建一次xlog
                                createXlogFile();
                            }

                            @Override
                            public void onError(Call call, Exception e) {
                                LogProxy.d(TAG, "文件上传错误,msg:" + e.getMessage());
                                createXlogFile();
                            }
                        }
                );
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 检查是否有未上传的文件
     */
    public void checkAndUploadLocalIsHavXLogFils() {
        String suffix = ".xlog";
        String ending = "";
        File file = new File(SDCARD + "/obbedex_mars/log/");

        try {
            if (file.exists()) {
                LogProxy.d(TAG, "local exists  obbedex_mars /log folder");
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    File logFile = files[i];
                    if (logFile.isFile()) {
                        ending = logFile.getPath().substring(logFile.getPath().length() - suffix.length(), logFile.getPath().length());
                        if (ending.equals(suffix)) {
                            LogProxy.d(TAG, "local exists .xlog file" + file.getPath());
                            uploadXlogFile(logFile);
                        }
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Closing the appender flushes the current file. shutdown lets a run that is already in
     * progress finish but starts no new ones.
     */
    public void closeXLog() {
        LogProxy.d(TAG, "on destory() ,close file ");
        Log.appenderClose();
        if (service != null) {
            service.shutdown();
        }
        // The next event opens a new file and schedules the upload again.
        isInitXlog = true;
    }

    /**
     * 定时上传xlog文件任务（5分钟）
     * ScheduledExecutorService
     */
    public class ScheduledExecutorUploadXLogFile implements Runnable {

        /**
         * The appender is closed first so the file is complete before its length is read and it is
         * uploaded. An empty file is deleted instead of uploaded, and a new one opened. A new one is
         * opened too when no file has the expected name.
         */
        @Override
        public void run() {
            LogProxy.d(TAG, "close file ");
            Log.appenderClose();
            // rootFilePath is replaced with the full file name. createXlogFile (upload callbacks, empty
            // or missing file) sets it back to the bare prefix for the next file.
            rootFilePath = rootFilePath + "_" + DateUtils.getCurrentYearAndMonthAndDay() + ".xlog";
            File file = new File(rootFilePath);
            if (file.isFile()) {
                if (file.length() > 0) {
                    uploadXlogFile(file);
                } else {
                    deleteXlogFile(rootFilePath);
                    createXlogFile();
                }

            } else {
                createXlogFile();
            }
        }
    }
}
