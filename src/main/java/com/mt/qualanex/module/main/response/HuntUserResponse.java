package com.mt.qualanex.module.main.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.bean.UserPage;

/**
 * Reply of /user/user_list: a page of users under "items".
 */
public class HuntUserResponse extends BaseResponse {

    /**
     * "items" maps to one UserPage. The field is null when the reply lacks the key.
     */
    @JSONField(name = "items")
    private UserPage hunt;

    public UserPage getHunt() {
        return hunt;
    }

    public void setHunt(UserPage hunt) {
        this.hunt = hunt;
    }
}
