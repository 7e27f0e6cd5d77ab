/*
 * Immutable pair of a price and a package id, both kept as the strings given.
 */
package com.mt.qualanex.module.mine.event;

public class BuyEvent {
    private String price;
    private String pkgId;

    public BuyEvent(String price, String pkgId) {
        this.price = price;
        this.pkgId = pkgId;
    }

    public String getPrice() {
        return price;
    }

    public String getPkgId() {
        return pkgId;
    }
}
