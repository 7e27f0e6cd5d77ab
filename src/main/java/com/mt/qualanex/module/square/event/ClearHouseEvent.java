/*
 * Carries a single string, event_from, which is set in the constructor and read through its
 * getter.
 */
package com.mt.qualanex.module.square.event;

/**
 * 清空房间事件
 */
public class ClearHouseEvent {
    private String event_from;

    public ClearHouseEvent(String event_from) {
        this.event_from = event_from;
    }

    public String getEvent_from() {
        return event_from;
    }
}
