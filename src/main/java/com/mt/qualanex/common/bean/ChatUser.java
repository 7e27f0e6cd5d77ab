/*
 * Holds the uid, name, gender and avatar of a chat partner, filled by a JSON parser from a server
 * reply and read by the chat screens.
 */
package com.mt.qualanex.common.bean;

import com.mt.qualanex.module.main.bean.Photo;

import java.io.Serializable;

/**
 * A chat partner's profile as /user/android_easemob_list returns it.
 */
public class ChatUser implements Serializable {
    private String uid;
    private String name;
    /**
     * Reads 0 when the reply leaves gender out, unlike BaseUserInfo, which starts at -1.
     */
    private int gender;
    private Photo avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public Photo getAvatar() {
        return avatar;
    }

    public void setAvatar(Photo avatar) {
        this.avatar = avatar;
    }
}
