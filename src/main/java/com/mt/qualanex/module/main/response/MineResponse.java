/*
 * Response wrapper for the current user's profile: the JSON key "items" is parsed into one
 * UserInfo held as mine.
 */
package com.mt.qualanex.module.main.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.bean.UserInfo;

public class MineResponse extends BaseResponse {

    @JSONField(name = "items")
    private UserInfo mine;

    public UserInfo getMine() {
        return mine;
    }

    public void setMine(UserInfo mine) {
        this.mine = mine;
    }
}
