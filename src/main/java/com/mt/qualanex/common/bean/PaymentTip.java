/*
 * A serializable fastjson bean. The reply's JSON keys fill the fields by name, except two
 * snake_case keys that annotations map, and callers read the values back through the getters.
 */
package com.mt.qualanex.common.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.module.mine.bean.Package;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What /user/package offers for a missing permission: a title, a text, the suggested package
 * (price and id) and the VIP packages to choose from.
 */
public class PaymentTip implements Serializable {
    private String title;
    private String content;
    /**
     * Kept as text, exactly as the reply gives it; nothing here parses it as a number.
     */
    private String price;
    /**
     * fastjson reads and writes this field under the key "pkg_id", so renaming the Java field
     * leaves the JSON key unchanged.
     */
    @JSONField(name = "pkg_id")
    private String pkgId;
    /**
     * Holds the list fastjson builds from "vip_package_list". The getter returns this same list
     * object, so changing that list changes the bean.
     */
    @JSONField(name = "vip_package_list")
    private ArrayList<Package> vipPackageList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public ArrayList<Package> getVipPackageList() {
        return vipPackageList;
    }

    public void setVipPackageList(ArrayList<Package> vipPackageList) {
        this.vipPackageList = vipPackageList;
    }
}
