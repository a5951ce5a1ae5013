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
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ((IThreadEvent) msg.obj).runMainThread();
            super.handleMessage(msg);
        }
    };

    public void threadChange(IThreadEvent listener) {
        synchronized (this) {
            // each call carries its own listener, so a second call before the first runs loses neither
            this.handler.sendMessage(this.handler.obtainMessage(YCSDK_EVENT, listener));
        }
    }

    public interface IThreadEvent {
        void runMainThread();
    }
}
