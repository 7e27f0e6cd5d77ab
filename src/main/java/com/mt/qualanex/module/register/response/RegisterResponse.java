/*
 * Maps the reply of the register call so that the user object in the JSON "items" field lands in
 * userInfo, next to whatever BaseResponse already maps.
 */
package com.mt.qualanex.module.register.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.bean.UserInfo;

/**
 * Reply of /public/register: the new user under "items".
 */
public class RegisterResponse extends BaseResponse {

    @JSONField(name = "items")
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
