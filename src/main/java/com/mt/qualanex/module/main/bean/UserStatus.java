package com.mt.qualanex.module.main.bean;

import java.io.Serializable;

/**
 * The "status" object of a UserInfo: server flags and counters, all integers. Keys are the JSON
 * names, so the getters keep their underscores (getPhoto_count reads "photo_count").
 */
public class UserStatus implements Serializable {

    /**
     * 1 until the user has paid once (LoginUserDao.updateOldMember)
     */
    private int oldMember;
    /**
     * Every flag is a primitive int, so a key missing from the reply reads as 0. For some fields 0
     * is a real state: approved avatar, locked row, no VIP.
     */
    private int photo_count;
    /**
     * 1 when the base profile is complete.
     */
    private int info_status;
    private int identity_status;
    /**
     * 1 when the certification fee is paid.
     */
    private int auth_fees_status;
    private int charm_status;
    /**
     * 1 when this user may see others' online state (VIP)
     */
    private int view_online_status;
    /**
     * Avatar review: -1 rejected, 2 pending, 0 approved.
     */
    private int avatarVerifyStatus;
    /**
     * VIP level, 0 for none.
     */
    private int member_fees_status;
    /**
     * VIP days left: 0 none, negative expired.
     */
    private int member_day;
    /**
     * oldMember and likedCount are camel-case keys, unlike the underscored rest; each key is
     * exactly the property name of its setter.
     */
    private int likedCount;
    /**
     * 1 when the current user likes this user.
     */
    private int liked;
    /**
     * 1 once the current user has chatted with this user.
     */
    private int isTalk;
    private int online;
    private int is_video;
    /**
     * 1 when the user has an open house (room)
     */
    private int open_house;
    /**
     * 0 when the row is locked behind a permission check.
     */
    private int if_lock;

    public int getOldMember() {
        return oldMember;
    }

    public void setOldMember(int oldMember) {
        this.oldMember = oldMember;
    }

    public int getPhoto_count() {
        return photo_count;
    }

    /**
     * Fastjson maps "photo_count" through this setter's name. Renaming it to camel case would stop
     * the value from being read.
     */
    public void setPhoto_count(int photo_count) {
        this.photo_count = photo_count;
    }

    public int getInfo_status() {
        return info_status;
    }

    public void setInfo_status(int info_status) {
        this.info_status = info_status;
    }

    public int getIdentity_status() {
        return identity_status;
    }

    public void setIdentity_status(int identity_status) {
        this.identity_status = identity_status;
    }

    public int getAuth_fees_status() {
        return auth_fees_status;
    }

    public void setAuth_fees_status(int auth_fees_status) {
        this.auth_fees_status = auth_fees_status;
    }

    public int getCharm_status() {
        return charm_status;
    }

    public void setCharm_status(int charm_status) {
        this.charm_status = charm_status;
    }

    public int getView_online_status() {
        return view_online_status;
    }

    public void setView_online_status(int view_online_status) {
        this.view_online_status = view_online_status;
    }

    /**
     * A reply without this key yields 0, the approved value. Only -1 and 2 mark a rejected or
     * pending avatar.
     */
    public int getAvatarVerifyStatus() {
        return avatarVerifyStatus;
    }

    public void setAvatarVerifyStatus(int avatarVerifyStatus) {
        this.avatarVerifyStatus = avatarVerifyStatus;
    }

    public int getMember_fees_status() {
        return member_fees_status;
    }

    public void setMember_fees_status(int member_fees_status) {
        this.member_fees_status = member_fees_status;
    }

    /**
     * Only a positive value means days are left. Both 0 and negative values mean no active VIP.
     */
    public int getMember_day() {
        return member_day;
    }

    public void setMember_day(int member_day) {
        this.member_day = member_day;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public int getIsTalk() {
        return isTalk;
    }

    public void setIsTalk(int isTalk) {
        this.isTalk = isTalk;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getIs_video() {
        return is_video;
    }

    public void setIs_video(int is_video) {
        this.is_video = is_video;
    }

    public int getOpen_house() {
        return open_house;
    }

    public void setOpen_house(int open_house) {
        this.open_house = open_house;
    }

    /**
     * A reply without if_lock yields 0, which reads as locked.
     */
    public int getIf_lock() {
        return if_lock;
    }

    public void setIf_lock(int if_lock) {
        this.if_lock = if_lock;
    }
}
