/*
 * Event pairing an integer action code with an Easemob EMMessage; both are set once in the
 * constructor and only read afterwards.
 */
package com.mt.qualanex.common.event;

import com.easemob.chat.EMMessage;

/**
 * 环信Cmd消息
 */
public class HxCmdEvent {
    /**
     * The only action code defined in this class.
     */
    public static final int ACTION_LOGOUT = 0;

    private int action;
    private EMMessage message;

    public HxCmdEvent(int action, EMMessage message) {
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
