/*
 * Holds a server reply with VIP fee data, a single object read from the JSON key "items", beside
 * the inherited base response fields.
 */
package com.mt.qualanex.module.mine.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.mine.bean.VipFee;

public class VipFeeResponse extends BaseResponse{
    @JSONField(name = "items")
    private VipFee vipFee;

    public VipFee getVipFee() {
        return vipFee;
    }

    public void setVipFee(VipFee vipFee) {
        this.vipFee = vipFee;
    }
}
