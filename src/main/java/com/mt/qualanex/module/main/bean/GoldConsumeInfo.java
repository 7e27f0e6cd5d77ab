/*
 * Bean for a gold-consumption response, pairing the list of consumption records with the user's
 * gold amount, filled from JSON by fastjson.
 */
package com.mt.qualanex.module.main.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GoldConsumeInfo {
    @JSONField(name = "list")
    private List<GoldConsume> goldConsumeList;
    /**
     * The JSON key "user" is read into a GoldAmount, so the whole-number conversion applies when
     * the amount is read back.
     */
    @JSONField(name = "user")
    private GoldAmount amount;

    public List<GoldConsume> getGoldConsumeList() {
        return goldConsumeList;
    }

    public void setGoldConsumeList(List<GoldConsume> goldConsumeList) {
        this.goldConsumeList = goldConsumeList;
    }

    public GoldAmount getAmount() {
        return amount;
    }

    public void setAmount(GoldAmount amount) {
        this.amount = amount;
    }
}
