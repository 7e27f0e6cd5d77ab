/*
 * Holds the decoded reply body: the JSONField annotation makes fastjson read the JSON key "items"
 * into userInfos, while BaseResponse carries the rest of the reply.
 */
package com.mt.qualanex.module.msg.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.bean.UserInfo;

import java.util.List;

/**
 * Reply of /user/visit_me: the visitors under "items".
 */
public class RecentVisitResponse extends BaseResponse {

    /**
     * Without this name mapping fastjson would look for a "userInfos" key, and the list would stay
     * null.
     */
    @JSONField(name = "items")
    private List<UserInfo> userInfos;

    public List<UserInfo> getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(List<UserInfo> userInfos) {
        this.userInfos = userInfos;
    }
}
