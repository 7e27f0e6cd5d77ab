package com.mt.qualanex.module.main.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * One page of users with the paging cursor: "users" and "timestamp". The hunt list
 * (HuntUserResponse.getHunt), the prefecture list (PrefecturePeople) and today's picks
 * (Recommend) all arrive in this shape; the timestamp is sent back as max_time for later pages.
 */
public class UserPage implements Serializable {

    /**
     * The server key is "users". The list is null, not empty, when the key is absent.
     */
    @JSONField(name = "users")
    private List<UserInfo> userInfos;
    /**
     * Kept as a string because it is sent back unchanged as max_time for the next page.
     */
    private String timestamp;

    public List<UserInfo> getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(List<UserInfo> userInfos) {
        this.userInfos = userInfos;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
