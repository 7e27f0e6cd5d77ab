/*
 * Serializable holder for a room's basic details in an activity detail response: its id, the
 * remaining time, the group id and a style picture, each exposed through a plain getter and setter
 * pair.
 */
package com.mt.qualanex.module.square.bean;

import com.mt.qualanex.module.main.bean.Photo;

import java.io.Serializable;

/**
 * 名字: 活动----详情应答  房间的基础信息
 */
public class HouseBaseInfo implements Serializable{
    private String house_id;// 房间id

    /**
     * Held as a whole int exactly as received; this class neither counts it down nor checks its
     * range.
     */
    private int time_left;// 剩余时长
    private String group_id; // 群id
    private Photo style;// 房间样式

    public HouseBaseInfo() {
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public int getTime_left() {
        return time_left;
    }

    public void setTime_left(int time_left) {
        this.time_left = time_left;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public Photo getStyle() {
        return style;
    }

    public void setStyle(Photo style) {
        this.style = style;
    }
}
