package com.mt.qualanex.common.bean;

import com.mt.qualanex.module.main.bean.UserInfo;

/**
 * The logged-in user as stored in the LoginUser table of MY.db (LoginUserDao). Only the fields
 * declared here are stored; "id" is the table's auto-increment key.
 * <p>
 * It extends UserInfo because screens treat the login user as a user; the inherited profile
 * parts are not stored and stay empty.
 */
public class LoginUser extends UserInfo {
    /**
     * The table key; not part of any server reply.
     */
    private int id;
    /**
     * These fields and their accessors belong to this class; any like-named UserInfo field is
     * hidden, not shared.
     */
    private String uid;
    private String token;
    private long createTime;
    private String name;
    /**
     * Defaults to 0 here, unlike the -1 of BaseUserInfo.
     */
    private int gender;
    /**
     * Kept as a String for its table column, unlike the Photo avatar of BaseUserInfo.
     */
    private String avatar;
    /**
     * Stored with the row, so it reflects the last time the row was written.
     */
    private int photoCount;
    /**
     * 1 for a user who has not paid yet (the column's default), 0 after paying.
     */
    private int oldMember = 1;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public int getOldMember() {
        return oldMember;
    }

    public void setOldMember(int oldMember) {
        this.oldMember = oldMember;
    }
}
