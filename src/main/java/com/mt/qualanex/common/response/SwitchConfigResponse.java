/*
 * Server reply that adds one SwitchConfig, taken from the JSON key items, to the err, msg and
 * timestamp fields inherited from BaseResponse.
 */
package com.mt.qualanex.common.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.bean.SwitchConfig;

public class SwitchConfigResponse extends BaseResponse {

    @JSONField(name = "items")
    private SwitchConfig switchConfig;

    public SwitchConfig getSwitchConfig() {
        return switchConfig;
    }

    public void setSwitchConfig(SwitchConfig switchConfig) {
        this.switchConfig = switchConfig;
    }
}
