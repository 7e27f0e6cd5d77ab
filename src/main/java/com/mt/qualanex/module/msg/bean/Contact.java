package com.mt.qualanex.module.msg.bean;

/**
 * A chat contact kept in MY.db (table Contact): msgFrom is the chat user name (md5 of the uid,
 * or the service account), avatar a url or "drawable:<name>", draft the unsent text. The int
 * id is the table's key for the DbUtils mapping.
 */
public class Contact {

    private int id;
    private String msgFrom;
    private String uid;
    private String name;
    /**
     * Check for the "drawable:" prefix before treating avatar as a url; a local image name follows
     * it.
     */
    private String avatar;
    /**
     * Stored as a string; its values are not checked here.
     */
    private String gender;
    /**
     * The text typed but not sent, kept in the table so it survives leaving the chat.
     */
    private String draft;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMsgFrom() {
        return msgFrom;
    }

    public void setMsgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
    }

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }
}
