/*
 * Holds a server reply whose blocked-user list arrives under the JSON key "items", next to the
 * shared base response fields.
 */
package com.mt.qualanex.module.mine.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.mine.bean.BlackUserInfo;

import java.util.List;

public class BlackListResponse extends BaseResponse {
    /**
     * fastjson binds the JSON key "items" to this field, not to its Java name.
     */
    @JSONField(name = "items")
    private List<BlackUserInfo> blackUserInfos;

    public List<BlackUserInfo> getBlackUserInfos() {
        return blackUserInfos;
    }

    public void setBlackUserInfos(List<BlackUserInfo> blackUserInfos) {
        this.blackUserInfos = blackUserInfos;
    }
}
