package com.mt.qualanex.hx.event;

import com.easemob.chat.EMMessage;

/**
 * Asks the chat to send a failed message again.
 */
public class ResendEvent {

    private EMMessage message;

    /**
     * Not checked here: null or an already sent message passes.
     */
    public ResendEvent(EMMessage message) {
        this.message = message;
    }

    public EMMessage getMessage() {
        return message;
    }
}
