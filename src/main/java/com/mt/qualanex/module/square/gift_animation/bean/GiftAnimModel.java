/*
 * Pairs a gift with the user who sent it, the input GiftAnimLayout.setupModel reads to fill in the
 * gift image, the sender's avatar and the nickname.
 */
package com.mt.qualanex.module.square.gift_animation.bean;

import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.square.bean.Gift;

public class GiftAnimModel {
    private Gift gift ;//礼物

    private UserInfo userInfo;//赠送人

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
}
