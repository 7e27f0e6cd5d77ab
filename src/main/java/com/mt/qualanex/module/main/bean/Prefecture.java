/*
 * Wraps the JSON "prefecture" array as a list of ExplorePrefecture entries, read and written
 * through one getter and setter pair.
 */
package com.mt.qualanex.module.main.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class Prefecture {
    @JSONField(name = "prefecture")
    private List<ExplorePrefecture> explorePrefectureList;

    public List<ExplorePrefecture> getExplorePrefectureList() {
        return explorePrefectureList;
    }

    public void setExplorePrefectureList(List<ExplorePrefecture> explorePrefectureList) {
        this.explorePrefectureList = explorePrefectureList;
    }
}
