/*
 * Immutable value object: the id is final and set once in the constructor.
 */
package com.obbedex.ft_sdk_tw.event;

/**
 * SDK 内部事件（经 EventBus 分发，BJMGFSdk.onEventMainThread 按编号处理）。
 */
public class BJMGFSdkEvent {

    private final int eventId;

    public BJMGFSdkEvent(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }
}
