package com.mt.qualanex.module.main.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.bean.Prefecture;

/**
 * Reply of /user/prefecture_list: the prefectures under "items".
 */
public class ExploreResponse extends BaseResponse {

    /**
     * "items" here holds a single Prefecture object, not an array. The field is null when the key
     * is absent.
     */
    @JSONField(name = "items")
    private Prefecture prefecture;

    public Prefecture getPrefecture() {
        return prefecture;
    }

    public void setPrefecture(Prefecture prefecture) {
        this.prefecture = prefecture;
    }
}
