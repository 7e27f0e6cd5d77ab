/*
 * Maps the JSON "items" object onto one HouseStyle through fastjson. HouseStylePresenter checks
 * the inherited error code first, then takes either the full or the custom style list from that
 * object.
 */
package com.mt.qualanex.module.square.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.square.bean.HouseStyle;

/**
 * 包房风格列表response
 */
public class HouseStyleListResponse extends BaseResponse {

    @JSONField(name = "items")
    private HouseStyle houseStyle;

    public HouseStyle getHouseStyle() {
        return houseStyle;
    }

    public void setHouseStyle(HouseStyle houseStyle) {
        this.houseStyle = houseStyle;
    }
}
