/*
 * One gold-record entry kept entirely as strings, with name, intro, amount, num and add_time
 * exactly as received. Any arithmetic on amount or num, or date formatting of add_time, has to
 * parse them first.
 */
package com.mt.qualanex.module.main.bean;

import java.io.Serializable;

/**
 * One row of the gold record: what was bought or received, and the signed amount.
 */
public class GoldConsume implements Serializable {

    private String name;
    private String intro;
    private String amount;
    private String num;
    /**
     * Because of the underscore in the getter name, fastjson reads and writes this property under
     * the key add_time.
     */
    private String add_time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
