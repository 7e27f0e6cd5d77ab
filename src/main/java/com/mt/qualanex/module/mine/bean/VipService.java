/*
 * Groups the VIP service screen data from one response: the user's GoldAmount from the key "user",
 * two lists of Package entries from "packageservice" and "list", and VipIntroduce items from
 * "memberservice". It is a plain holder, and any list is null when its key is absent from the
 * JSON.
 */
package com.mt.qualanex.module.mine.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.module.main.bean.GoldAmount;

import java.util.ArrayList;
import java.util.List;

public class VipService {
    @JSONField(name = "user")
    private GoldAmount goldAmount;
    @JSONField(name = "packageservice")
    private ArrayList<Package> packageList;
    /**
     * The key "list" also fills Package elements, so recharge entries and package entries share
     * one element type.
     */
    @JSONField(name = "list")
    private ArrayList<Package> reChargeList;
    @JSONField(name = "memberservice")
    private List<VipIntroduce> vipIntroduceList;

    public GoldAmount getGoldAmount() {
        return goldAmount;
    }

    public void setGoldAmount(GoldAmount goldAmount) {
        this.goldAmount = goldAmount;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object.
     */
    public ArrayList<Package> getPackageList() {
        return packageList;
    }

    public void setPackageList(ArrayList<Package> packageList) {
        this.packageList = packageList;
    }

    public List<VipIntroduce> getVipIntroduceList() {
        return vipIntroduceList;
    }

    public void setVipIntroduceList(List<VipIntroduce> vipIntroduceList) {
        this.vipIntroduceList = vipIntroduceList;
    }

    public ArrayList<Package> getReChargeList() {
        return reChargeList;
    }

    public void setReChargeList(ArrayList<Package> reChargeList) {
        this.reChargeList = reChargeList;
    }
}
