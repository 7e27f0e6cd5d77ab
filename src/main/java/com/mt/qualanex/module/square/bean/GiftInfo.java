package com.mt.qualanex.module.square.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The gift list of the house gift dialog (user_gift/gift).
 */
public class GiftInfo {

    /**
     * Filled from the JSON key "list"; null when the response has no such key.
     */
    @JSONField(name = "list")
    private List<Gift> giftList;

    public List<Gift> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<Gift> giftList) {
        this.giftList = giftList;
    }
}
