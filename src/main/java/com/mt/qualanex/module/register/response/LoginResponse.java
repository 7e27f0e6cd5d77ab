/*
 * Decodes the login reply: fastjson fills loginUser from the "items" key, a single UserInfo
 * object, while BaseResponse carries the remaining fields.
 */
package com.mt.qualanex.module.register.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.bean.UserInfo;

/**
 * Reply of /public/login and /public/token_login: the user under "items".
 */
public class LoginResponse extends BaseResponse {

    @JSONField(name = "items")
    private UserInfo loginUser;

    public UserInfo getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(UserInfo loginUser) {
        this.loginUser = loginUser;
    }
}
