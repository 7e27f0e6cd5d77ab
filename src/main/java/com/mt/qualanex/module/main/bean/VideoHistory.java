package com.mt.qualanex.module.main.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Bean that maps the JSON "history" array to a list of VideoHistoryItem entries through one getter
 * and setter pair.
 */
public class VideoHistory {
    @JSONField(name = "history")
    private List<VideoHistoryItem> historys;

    public List<VideoHistoryItem> getHistorys() {
        return historys;
    }

    public void setHistorys(List<VideoHistoryItem> historys) {
        this.historys = historys;
    }
}
