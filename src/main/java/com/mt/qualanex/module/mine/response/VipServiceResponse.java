/*
 * Holds a server reply with VIP service data, read as a single object from the JSON key "items"
 * into the vipService field.
 */
package com.mt.qualanex.module.mine.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.mine.bean.VipService;

public class VipServiceResponse extends BaseResponse {
    @JSONField(name = "items")
    private VipService vipService;

    public VipService getVipService() {
        return vipService;
    }

    public void setVipService(VipService vipService) {
        this.vipService = vipService;
    }
}
