/*
 * Bean for a JSON page of events: the "event" array becomes a list of HuoDong items and "max_time"
 * is kept as a raw string alongside it.
 */
package com.mt.qualanex.module.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.module.hunt.bean.HuoDong;

import java.util.ArrayList;

public class HuoDongItems {
    @JSONField(name = "event")
    private ArrayList<HuoDong> huoDongList;
    /**
     * Kept as the string given in the JSON; nothing here parses it or compares it with the event
     * list.
     */
    @JSONField(name = "max_time")
    private String maxTime;

    public ArrayList<HuoDong> getHuoDongList() {
        return huoDongList;
    }

    public void setHuoDongList(ArrayList<HuoDong> huoDongList) {
        this.huoDongList = huoDongList;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;
    }
}
