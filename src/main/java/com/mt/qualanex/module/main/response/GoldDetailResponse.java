/*
 * Response wrapper for gold details: fastjson maps the JSON key "items" to one GoldConsumeInfo
 * object, so the payload is read as a single object and not as a list.
 */
package com.mt.qualanex.module.main.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.bean.GoldConsumeInfo;

public class GoldDetailResponse extends BaseResponse {
    @JSONField(name = "items")
    private GoldConsumeInfo goldConsumeInfo;

    public GoldConsumeInfo getGoldConsumeInfo() {
        return goldConsumeInfo;
    }

    public void setGoldConsumeInfo(GoldConsumeInfo goldConsumeInfo) {
        this.goldConsumeInfo = goldConsumeInfo;
    }
}
