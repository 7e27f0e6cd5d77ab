/*
 * A serializable gift with every field held as text. The house screen builds one from the gift
 * panel or from the attributes of a received gift command, and reads num as an integer count.
 */
package com.mt.qualanex.module.square.bean;

import com.mt.qualanex.module.main.bean.Photo;

import java.io.Serializable;

/**
 * A gift: its price (amount), the giver's cost (my_amount), the picture and, in a sent gift
 * message, how many were sent (num).
 */
public class Gift implements Serializable {

    private String id;
    private String name;
    private String amount;
    private String my_amount;
    private String add_time;
    private Photo giftImg;
    /**
     * Kept as text; the house screen sets it to "1" when it is empty and also falls back to 1 when
     * it cannot be parsed.
     */
    private String num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMy_amount() {
        return my_amount;
    }

    public void setMy_amount(String my_amount) {
        this.my_amount = my_amount;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public Photo getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(Photo giftImg) {
        this.giftImg = giftImg;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
