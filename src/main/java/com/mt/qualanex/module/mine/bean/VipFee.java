/*
 * Holds membership and authentication fee state. The field names, getters and setters keep the
 * underscored snake_case form, so the property names derived from them match snake_case JSON keys
 * such as auth_fees_status without any renaming annotation.
 */
package com.mt.qualanex.module.mine.bean;

public class VipFee {
    private String auth_fees_status;
    private String member_fees_status;
    /**
     * Start and end times are kept as raw long values, and no unit conversion or start-before-end
     * check happens here.
     */
    private long member_fees_starttime;
    private long member_fees_endtime;
    /**
     * A free-text description string, stored as received.
     */
    private String member_fees_desc;

    public String getAuth_fees_status() {
        return auth_fees_status;
    }

    public void setAuth_fees_status(String auth_fees_status) {
        this.auth_fees_status = auth_fees_status;
    }

    public String getMember_fees_status() {
        return member_fees_status;
    }

    public void setMember_fees_status(String member_fees_status) {
        this.member_fees_status = member_fees_status;
    }

    public long getMember_fees_starttime() {
        return member_fees_starttime;
    }

    public void setMember_fees_starttime(long member_fees_starttime) {
        this.member_fees_starttime = member_fees_starttime;
    }

    public long getMember_fees_endtime() {
        return member_fees_endtime;
    }

    public void setMember_fees_endtime(long member_fees_endtime) {
        this.member_fees_endtime = member_fees_endtime;
    }

    public String getMember_fees_desc() {
        return member_fees_desc;
    }

    public void setMember_fees_desc(String member_fees_desc) {
        this.member_fees_desc = member_fees_desc;
    }
}
