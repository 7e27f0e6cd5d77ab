/*
 * Room style choices: a list of preset style pictures read from JSON key "list", plus one custom
 * picture read from "pic".
 */
package com.mt.qualanex.module.square.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.module.main.bean.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * 名字: 房间样式
 */
public class HouseStyle {
    @JSONField(name = "list")
    private List<Photo> houseStyleList;
    @JSONField(name = "pic")
    private Photo cuntomStyle;// 自定义

    public HouseStyle() {
    }

    public List<Photo> getHouseStyleList() {
        return houseStyleList;
    }

    public void setHouseStyleList(List<Photo> houseStyleList) {
        this.houseStyleList = houseStyleList;
    }

    public Photo getCuntomStyle() {
        return cuntomStyle;
    }

    /**
     * Wraps the custom picture in a new one-element list on every call, so it can be used where a
     * list is expected. If no custom picture is set, the list holds a single null.
     */
    public List<Photo> getCuntomStyleList() {
        List<Photo> list = new ArrayList<>();
        list.add(cuntomStyle);
        return list;
    }

    public void setCuntomStyle(Photo cuntomStyle) {
        this.cuntomStyle = cuntomStyle;
    }
}
