package com.garlatra.ycsdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 获取线程切换类
 */
public enum YCSDKThreadEvent {
    INSTANCE;

    private static final int YCSDK_EVENT = 0;
    private IThreadEvent listener;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            YCSDKThreadEvent.this.listener.runMainThread();
            super.handleMessage(msg);
        }
    };

    public void threadChange(IThreadEvent listener) {
        synchronized (this) {
            this.listener = listener;
            this.handler.sendEmptyMessage(YCSDK_EVENT);
        }
    }

    public interface IThreadEvent {
        void runMainThread();
    }
}
