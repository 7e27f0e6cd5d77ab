package com.mt.qualanex.module.main.bean;

import java.io.Serializable;

/**
 * One video call of the history list; life_time is the call length in seconds.
 */
public class VideoHistoryItem implements Serializable {

    private String uid;
    private String name;
    private Photo avatar;
    /**
     * Who called: 1 incoming (呼入), 2 outgoing (呼出).
     */
    private int call;
    /**
     * A string of seconds. It must be parsed before any arithmetic: "125" is 2 min 5 s.
     */
    private String life_time;
    private String create_time;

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

    /**
     * Only 1 and 2 have a meaning. A missing key reads 0, which is neither.
     */
    public int getCall() {
        return call;
    }

    public void setCall(int call) {
        this.call = call;
    }

    public String getLife_time() {
        return life_time;
    }

    public void setLife_time(String life_time) {
        this.life_time = life_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
