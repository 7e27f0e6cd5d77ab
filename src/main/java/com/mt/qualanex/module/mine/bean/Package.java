package com.mt.qualanex.module.mine.bean;

import java.io.Serializable;

/**
 * A purchasable package (VIP, recharge or service); is_label is "1" when the
 * item carries a highlight label.
 */
public class Package implements Serializable {

    private String id;
    private String title;
    /**
     * The price is kept as sent, as text; parse it before any arithmetic.
     */
    private String price;
    private String desc;
    /**
     * The snake-case getter and setter keep the JSON key is_label; renaming them changes the key
     * fastjson matches.
     */
    private String is_label;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIs_label() {
        return is_label;
    }

    public void setIs_label(String is_label) {
        this.is_label = is_label;
    }
}
