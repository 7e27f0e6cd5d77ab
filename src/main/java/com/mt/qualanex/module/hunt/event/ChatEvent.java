package com.mt.qualanex.module.hunt.event;

import com.mt.qualanex.module.main.bean.UserInfo;

/**
 * Asks the hunt screen to start a chat with this user.
 */
public class ChatEvent {

    /**
     * Held as passed; the constructor does not check for null.
     */
    private UserInfo userInfo;

    public ChatEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
