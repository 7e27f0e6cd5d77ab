package com.mt.qualanex.hx.event;

import com.easemob.chat.EMMessage;

/**
 * An image message of the chat was tapped; the chat opens the photo preview.
 */
public class ChatPhotoPreviewEvent {

    private EMMessage message;

    /**
     * Keeps the message reference as given; null is not rejected.
     */
    public ChatPhotoPreviewEvent(EMMessage message) {
        this.message = message;
    }

    public EMMessage getMessage() {
        return message;
    }
}
