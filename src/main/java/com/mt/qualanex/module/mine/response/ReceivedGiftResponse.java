/*
 * Holds a server reply whose received-gift data is a single object, not a list, read from the JSON
 * key "items".
 */
package com.mt.qualanex.module.mine.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.mine.bean.ReceivedGift;

public class ReceivedGiftResponse extends BaseResponse {
    @JSONField(name = "items")
    private ReceivedGift gift;

    public ReceivedGift getGift() {
        return gift;
    }

    public void setGift(ReceivedGift gift) {
        this.gift = gift;
    }
}
