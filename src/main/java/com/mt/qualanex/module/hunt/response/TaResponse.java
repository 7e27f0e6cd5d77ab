package com.mt.qualanex.module.hunt.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.bean.UserInfo;

/**
 * Reply of a TA (other user) profile load: the user under "items".
 */
public class TaResponse extends BaseResponse {

    /**
     * Read from "items". If absent, loadProfileSuccess gets a null profile.
     */
    @JSONField(name = "items")
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
