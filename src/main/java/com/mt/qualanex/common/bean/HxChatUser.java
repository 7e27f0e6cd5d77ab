/*
 * Pairs a chat username string with a ChatUser object. It is a plain mutable holder with getters
 * and setters and no other logic.
 */
package com.mt.qualanex.common.bean;

public class HxChatUser {
    private String hxUsername;
    private ChatUser chatUser;

    public String getHxUsername() {
        return hxUsername;
    }

    public void setHxUsername(String hxUsername) {
        this.hxUsername = hxUsername;
    }

    public ChatUser getChatUser() {
        return chatUser;
    }

    public void setChatUser(ChatUser chatUser) {
        this.chatUser = chatUser;
    }
}
