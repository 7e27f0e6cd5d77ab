package com.mt.qualanex.module.msg.event;

/**
 * A row of the message-list header was tapped; eventType is the id of the tapped row
 * (heart beats, recent visitors or the matchmaker contact).
 */
public class MsgHeaderEvent {

    /**
     * Holds a view id, so compare it with the R.id values of the header rows.
     */
    private int eventType;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
