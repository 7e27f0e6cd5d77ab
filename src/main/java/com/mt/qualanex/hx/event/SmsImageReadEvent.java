package com.mt.qualanex.hx.event;

/**
 * The chat photo at this position of the preview has been seen.
 */
public class SmsImageReadEvent {

    private int position;

    /**
     * An index into the preview's photos, not range-checked here.
     */
    public SmsImageReadEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
