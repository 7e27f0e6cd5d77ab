/*
 * Holds one gift entry parsed by fastjson: a Gift, the UserInfo read from the JSON key "user", and
 * an integer num.
 */
package com.mt.qualanex.module.mine.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.square.bean.Gift;

public class GiftInfo {
    private Gift gift;
    /**
     * Only this field is renamed; gift and num are matched by their own names as JSON keys.
     */
    @JSONField(name = "user")
    private UserInfo userInfo;
    private int num;

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
