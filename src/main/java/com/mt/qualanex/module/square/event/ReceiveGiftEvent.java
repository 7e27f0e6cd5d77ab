/*
 * Wraps one EMMessage from the chat library, which is set in the constructor and returned by
 * getMessage.
 */
package com.mt.qualanex.module.square.event;

import com.easemob.chat.EMMessage;

/**
 * 接受礼物事件
 */
public class ReceiveGiftEvent {


    private EMMessage message;

    public ReceiveGiftEvent(EMMessage message) {
        this.message = message;
    }

    public EMMessage getMessage() {
        return message;
    }
}
