/*
 * Maps the JSON "items" object onto one HouseInfo through fastjson. It serves both the open-room
 * reply, parsed by JsonParser only once err is 0, and the room info reply.
 */
package com.mt.qualanex.module.square.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.square.bean.HouseInfo;

public class OpenHouseResponse extends BaseResponse {

    @JSONField(name = "items")
    private HouseInfo houseInfo;

    public HouseInfo getHouseInfo() {
        return houseInfo;
    }

    public void setHouseInfo(HouseInfo houseInfo) {
        this.houseInfo = houseInfo;
    }
}
