/*
 * Wraps the Gift passed to the constructor and hands it back through getSelectedGift.
 */
package com.mt.qualanex.module.square.event;

import com.mt.qualanex.module.square.bean.Gift;

/**
 * 发送礼物事件
 */
public class SendGiftEvent {

    private Gift selectedGift;

    public SendGiftEvent(Gift selectedGift) {
        this.selectedGift = selectedGift;
    }

    public Gift getSelectedGift() {
        return selectedGift;
    }
}
