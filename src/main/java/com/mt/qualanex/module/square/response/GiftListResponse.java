/*
 * Response model for the gift list: fastjson maps the JSON "items" object onto one GiftInfo, next
 * to the error code and message inherited from BaseResponse.
 */
package com.mt.qualanex.module.square.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.square.bean.GiftInfo;

public class GiftListResponse extends BaseResponse {

    @JSONField(name = "items")
    private GiftInfo giftInfo;

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
    }
}
