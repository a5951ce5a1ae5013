/*
 * Downloads an APK to a directory and opens the package installer for it. The public loadFile
 * normalizes the path and, if the file already exists, opens it at once; otherwise it shows a
 * progress dialog and starts a worker thread that streams the file, updates the dialog and then
 * opens the result. Results go to the LoadCallBack passed to the latest loadFile call, because the
 * single instance keeps the activity, listener, dialog and progress counters in fields.
 */
package com.garlatra.ycsdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载类
 */
public class YCSDKDownAPK {

    private String fileUrl;
    // 文档路径
    private String filePath;
    // 文档名称
    private String fileName;
    // 文档长度
    private float fileLength;
    // 加载文档进度长度
    private float loadingLength;
    private ProgressDialog dialog;
    private LoadCallBack listener;
    private Activity activity;
    private static YCSDKDownAPK _api;

    private YCSDKDownAPK() {
    }

    /**
     * Takes the class lock, so two threads calling this at the same time get the same instance.
     */
    public static YCSDKDownAPK getInStance() {
        synchronized (YCSDKDownAPK.class) {
            if (_api == null) {
                _api = new YCSDKDownAPK();
            }
            return _api;
        }
    }

    /**
     * Runs on the worker thread started by startNewThread; exceptions propagate there and become a
     * loadError.
     */
    private void loadFile(File file) throws Exception {
        URL url = new URL(this.fileUrl);
        HttpURLConnection httpConnection = (HttpURLConnection) url
                .openConnection();
        // getContentLength returns the server's declared size, or -1 when it is unknown.
        this.fileLength = httpConnection
                .getContentLength();
        InputStream is = httpConnection
                .getInputStream();
        byte buffer[] = new byte[256];
        int readCount = 0;
        httpConnection.connect();
        // Only codes above 400 stop the download here; the method returns without writing a file.
        if (httpConnection.getResponseCode() > 400) {
            this.listener.loadError("鏈接超時...");
            return;
        }
        // written aside and renamed when whole, so a download that breaks off leaves no package
        File part = new File(file.getPath() + ".part");
        OutputStream os = new FileOutputStream(part);
        while (is != null) {
            readCount = is.read(buffer);
            if (readCount < 0) {
                break;
            }
            os.write(buffer, 0, readCount);
            this.loadingLength = this.loadingLength + readCount;
            // Example: 500000 bytes read of 2000000 gives 500000 * 100 / 2000000 = 25.
            long progress = (long) (loadingLength * 100 / fileLength);
            this.dialog.setProgress((int) progress);
        }
        httpConnection.disconnect();
        os.close();
        is.close();
        // The rename has to come before openApk, which points the installer at the final name.
        part.renameTo(file);
        this.dialog.dismiss();
        this.openApk(file);
    }

    private void openApk(File file) {
        Intent i = new Intent("android.intent.action.VIEW");
        // Needed because the intent may be started from a non-activity context state; the
        // installer opens as its own task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        this.activity.startActivity(i);
        // Resetting here makes the next download's percentage start from zero.
        this.loadingLength = 0;
    }

    /**
     * Not cancelable by back or an outside touch, so it stays up until loadFile or the error path
     * dismisses it.
     */
    private void showDialog() {
        this.dialog = new ProgressDialog(this.activity);
        this.dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.dialog.setTitle("正在更新，請稍後...");
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
        this.dialog.setMax(100);
        this.dialog.show();
    }

    private void startNewThread(final File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    YCSDKDownAPK.this.loadFile(file);
                    // Reported with filePath + fileName, which is the same path as the file passed
                    // to loadFile.
                    YCSDKDownAPK.this.listener
                            .loadComplete(YCSDKDownAPK.this.filePath
                                    + YCSDKDownAPK.this.fileName);
                } catch (Exception e) {
                    // The null check covers a failure before showDialog has assigned the dialog.
                    if (YCSDKDownAPK.this.dialog != null) {
                        YCSDKDownAPK.this.dialog.dismiss();
                    }
                    YCSDKDownAPK.this.listener.loadError("自動更新失敗，請到官方網站下載最新包。");
                }
            }
        }).start();
    }

    public void loadFile(Activity mActivity, String url, String fileName,
                         String downPath, LoadCallBack listener) {
        this.activity = mActivity;
        this.listener = listener;
        this.fileUrl = url;
        // Example: "/sdcard/dl" becomes "/sdcard/dl/", while "/sdcard/dl/" stays as it is; an
        // empty downPath makes substring throw.
        if (!downPath.substring(downPath.length() - 1).equals("/")) {
            downPath = downPath + "/";
        }
        this.filePath = downPath;
        this.fileName = fileName;
        File mkdir = new File(downPath);
        if (!mkdir.exists()) {
            // mkdir creates only the last path segment, so its parent directory must already
            // exist.
            mkdir.mkdir();
        }
        File file = new File(downPath + fileName);
        if (file.exists()) {
            // An existing file is opened without a size or integrity check, and no listener
            // callback is made in this branch.
            this.openApk(file);
        } else {
            // The dialog is built on the calling thread before the worker starts, so this method
            // must be called from a thread that can show UI.
            this.showDialog();
            this.startNewThread(file);
        }
    }

    public interface LoadCallBack {
        void loadComplete(String filePath);

        void loadError(String msg);
    }

}
