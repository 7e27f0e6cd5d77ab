/*
 * Event carrying an unread count that is set only in the constructor.
 */
package com.mt.qualanex.module.main.event;

public class HasUnReadEvent {
    private int unReadCount;

    public HasUnReadEvent(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
