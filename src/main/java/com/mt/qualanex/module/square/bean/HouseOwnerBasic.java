/*
 * A serializable holder for an owner's uid, name and avatar. The house screen compares uid with
 * the logged-in user's uid to decide ownership, and uses name and avatar for the title and
 * incoming calls.
 */
package com.mt.qualanex.module.square.bean;

import com.mt.qualanex.module.main.bean.Photo;

import java.io.Serializable;

/**
 * The "basic" part of a house owner.
 */
public class HouseOwnerBasic implements Serializable {

    private String uid;
    private String name;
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

    public Photo getAvatar() {
        return avatar;
    }

    public void setAvatar(Photo avatar) {
        this.avatar = avatar;
    }
}
