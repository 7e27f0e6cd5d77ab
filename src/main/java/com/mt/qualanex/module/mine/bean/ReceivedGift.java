package com.mt.qualanex.module.mine.bean;

import java.util.List;

/**
 * The received-gifts page (/user_gift/received_gift).
 */
public class ReceivedGift {

    /**
     * With no annotation, fastjson matches this list by its property name giftInfoList.
     */
    private List<GiftInfo> giftInfoList;

    public List<GiftInfo> getGiftInfoList() {
        return giftInfoList;
    }

    public void setGiftInfoList(List<GiftInfo> giftInfoList) {
        this.giftInfoList = giftInfoList;
    }
}
