package com.mt.qualanex.common.request;

/**
 * A permission check (user/power): the kind of action, and optionally the other user, the house,
 * a tip and a gift it concerns.
 */
public class PermissionRequest extends BaseRequest {
    /**
     * Unset fields stay null; the chat screen fills only powerType, the token and toUid. house_id
     * and gift_id keep their underscore names in the accessors too.
     */
    private String powerType;
    private String toUid;
    private String house_id;
    private String tip;
    private String gift_id;

    public String getPowerType() {
        return powerType;
    }

    public void setPowerType(String powerType) {
        this.powerType = powerType;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }
}
