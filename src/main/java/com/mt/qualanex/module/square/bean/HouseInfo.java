/*
 * Top-level activity detail response for a room, bundling the room's basic info, its owner and its
 * member list. fastjson maps the JSON keys "house", "owner" and "members" onto the three renamed
 * fields through @JSONField, while max_time is bound under its own name. The nested objects are
 * reached only through the getters, so a caller must check each one for null when the response
 * omits that key.
 */
package com.mt.qualanex.module.square.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.module.main.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 名字: 活动----详情应答
 */
public class HouseInfo implements Serializable{
    @JSONField(name = "house")
    private HouseBaseInfo houseBaseInfo;// 房间的基础信息
    @JSONField(name = "owner")
    private HouseOwner houseOwner;// 房主
    @JSONField(name = "members" )
    private List<UserInfo> houseMembers;// 房间内成员
    /**
     * Kept as a String, not a number, so any caller that compares message times has to parse it
     * first.
     */
    private String max_time;// message的最大时间

    public String getMax_time() {
        return max_time;
    }

    public void setMax_time(String max_time) {
        this.max_time = max_time;
    }

    public HouseInfo() {
    }

    public HouseBaseInfo getHouseBaseInfo() {
        return houseBaseInfo;
    }

    public void setHouseBaseInfo(HouseBaseInfo houseBaseInfo) {
        this.houseBaseInfo = houseBaseInfo;
    }

    public HouseOwner getHouseOwner() {
        return houseOwner;
    }

    public void setHouseOwner(HouseOwner houseOwner) {
        this.houseOwner = houseOwner;
    }

    public List<UserInfo> getHouseMembers() {
        return houseMembers;
    }

    public void setHouseMembers(List<UserInfo> houseMembers) {
        this.houseMembers = houseMembers;
    }
}
