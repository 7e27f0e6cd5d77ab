/*
 * Decodes the greeting-setup reply: fastjson fills hello from the "items" key, which here holds
 * one SetupHello object rather than a list, while BaseResponse carries the remaining fields.
 */
package com.mt.qualanex.module.msg.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.msg.bean.SetupHello;

/**
 * Reply of user/custom_greetings: the greeting setup under "items".
 */
public class SetupHelloResponse extends BaseResponse {

    @JSONField(name = "items")
    private SetupHello hello;

    public SetupHello getHello() {
        return hello;
    }

    public void setHello(SetupHello hello) {
        this.hello = hello;
    }
}
