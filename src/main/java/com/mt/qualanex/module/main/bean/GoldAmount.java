/*
 * Holds an amount string and returns it cut to a whole number, so "12.9" gives "12".
 */
package com.mt.qualanex.module.main.bean;

public class GoldAmount {
    private String amount;

    public String getAmount() {
        int amt = (int) Float.valueOf(amount).floatValue();
        return String.valueOf(amt);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
