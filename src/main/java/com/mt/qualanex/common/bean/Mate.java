/*
 * Serializable record of an int id plus a SpouseCriteria object, which fastjson fills from the
 * JSON key mate_ask. It has no logic beyond plain getters and setters.
 */
package com.mt.qualanex.common.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.module.main.bean.SpouseCriteria;

import java.io.Serializable;

public class Mate implements Serializable {

    private int id;
    /**
     * 对方期望
     */
    @JSONField(name = "mate_ask")
    private SpouseCriteria spouseCriteria;

    public SpouseCriteria getSpouseCriteria() {
        return spouseCriteria;
    }

    public void setSpouseCriteria(SpouseCriteria spouseCriteria) {
        this.spouseCriteria = spouseCriteria;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
