/*
 * Response type that adds one Recommend to BaseResponse; fastjson fills it from the JSON key
 * "items" rather than the field name.
 */
package com.mt.qualanex.module.register.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;

/**
 * 每日推荐对象
 */

public class TodayRecommendResponse extends BaseResponse {

    @JSONField(name = "items")
    private Recommend recommend;

    public Recommend getRecommend() {
        return recommend;
    }

    public void setRecommend(Recommend recommend) {
        this.recommend = recommend;
    }

}
