/*
 * Carries the private-assistant form for the user in toUid. It adds six string fields to the
 * shared BaseRequest fields and does no checks, so whatever the caller sets, null included, is
 * what the object holds.
 */
package com.mt.qualanex.module.hunt.request;

import com.mt.qualanex.common.request.BaseRequest;

/**
 * The private-assistant form for another user (to_uid).
 */
public class PrivateServiceInfoRequest extends BaseRequest {

    private String toUid;
    private String phone;
    private String weixin;
    private String scene;
    /**
     * Rate is also held as a string, with no numeric check.
     */
    private String rate;
    private String datingTime;

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * The dating time is kept as text, not as a parsed date.
     */
    public String getDatingTime() {
        return datingTime;
    }

    public void setDatingTime(String datingTime) {
        this.datingTime = datingTime;
    }
}
