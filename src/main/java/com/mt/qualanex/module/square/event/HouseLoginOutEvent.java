/*
 * Pairs an int action code with an EMMessage from the chat library; both values are fixed at
 * construction, and ACTION_LOGOUT, zero, is the only action constant defined here.
 */
package com.mt.qualanex.module.square.event;

import com.easemob.chat.EMMessage;

/**
 * 进入或退出房间事件
 */
public class HouseLoginOutEvent {
    public static final int ACTION_LOGOUT = 0x00;

    //进入或退出行为
    private int action;

    private EMMessage message;

    public HouseLoginOutEvent(int action, EMMessage message) {
        this.action = action;
        this.message = message;
    }

    public int getAction() {
        return action;
    }

    public EMMessage getMessage() {
        return message;
    }
}
