package com.jalvivel.foundation.event;

/**
 * SDK 事件监听，收到每个 BJMGFSdkEvent 的编号。
 */
public interface BJMGFSdkListener {

    void onBJMGFEvent(int eventId);
}
