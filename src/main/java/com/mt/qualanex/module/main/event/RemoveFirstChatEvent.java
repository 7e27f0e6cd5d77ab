/*
 * Event carrying a user id, set only in the constructor.
 */
package com.mt.qualanex.module.main.event;

public class RemoveFirstChatEvent {
    private String uid;

    public RemoveFirstChatEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
