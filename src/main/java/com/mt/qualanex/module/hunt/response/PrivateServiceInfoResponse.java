/*
 * Maps the private-assistant info reply onto BaseResponse's error fields plus the info object.
 */
package com.mt.qualanex.module.hunt.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.hunt.bean.PrivateSericeInfo;

/**
 * Reply of the private-assistant info load.
 */
public class PrivateServiceInfoResponse extends BaseResponse {

    /**
     * Read from the JSON key "items"; when that key is absent the field stays null.
     */
    @JSONField(name = "items")
    private PrivateSericeInfo info;

    public PrivateSericeInfo getInfo() {
        return info;
    }

    public void setInfo(PrivateSericeInfo info) {
        this.info = info;
    }
}
