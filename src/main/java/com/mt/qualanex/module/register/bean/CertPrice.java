/*
 * Data holder for the certification fee reply. price, title and desc keep the strings as received,
 * and pkgId is read from the JSON key "pkg_id" through fastjson's JSONField mapping.
 */
package com.mt.qualanex.module.register.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Price of the certification fee (/user/auth_cost).
 */
public class CertPrice implements Serializable {

    /**
     * Stored as text, so any arithmetic on the amount has to parse it first.
     */
    private String price;
    private String title;
    private String desc;
    /**
     * The package the fee is ordered as (/user/create_order "id").
     */
    @JSONField(name = "pkg_id")
    private String pkgId;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }
}
