// Stand-in for the Easemob chat SDK's EMNotifierEvent (cloud chat SDK, replaced by an in-process stand-in).
package com.easemob;

/**
 * One chat event. For the message events the data is the EMMessage concerned.
 */
public class EMNotifierEvent {

    public enum Event {
        EventNewMessage,
        EventNewCMDMessage,
        EventOfflineMessage,
        EventDeliveryAck,
        EventReadAck
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
