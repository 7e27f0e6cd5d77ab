package com.mt.qualanex.module.mine.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.module.main.bean.Photo;

import java.io.Serializable;

/**
 * The "basic" part of a blacklisted user; create_time is in seconds.
 */
public class BlackUser implements Serializable {

    private String uid;
    private String name;
    /**
     * Age arrives as a string like every field here; parse it before comparing ages.
     */
    private String age;
    private Photo avatar;
    /**
     * fastjson maps the JSON key create_time onto createTime; renaming the field does not change
     * the key.
     */
    @JSONField(name = "create_time")
    private String createTime;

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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public Photo getAvatar() {
        return avatar;
    }

    public void setAvatar(Photo avatar) {
        this.avatar = avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
