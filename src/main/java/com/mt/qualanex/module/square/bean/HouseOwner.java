/*
 * Wrapper for the room owner in the detail response; fastjson fills its single field from the JSON
 * key "basic".
 */
package com.mt.qualanex.module.square.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 名字: 活动----详情应答  房间Owner
 */
public class HouseOwner implements Serializable {
    @JSONField(name = "basic")
    private HouseOwnerBasic houseOwnerBasic;

    public HouseOwner() {
    }

    public HouseOwnerBasic getHouseOwnerBasic() {
        return houseOwnerBasic;
    }

    public void setHouseOwnerBasic(HouseOwnerBasic houseOwnerBasic) {
        this.houseOwnerBasic = houseOwnerBasic;
    }
}
