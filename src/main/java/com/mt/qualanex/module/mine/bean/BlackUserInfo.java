/*
 * Holds the blocked-user payload parsed by fastjson, mapping the JSON key "basic" onto a
 * BlackUser.
 */
package com.mt.qualanex.module.mine.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class BlackUserInfo {
    @JSONField(name = "basic")
    private BlackUser blackUser;

    public BlackUser getBlackUser() {
        return blackUser;
    }

    public void setBlackUser(BlackUser blackUser) {
        this.blackUser = blackUser;
    }
}
