/*
 * Holds one order's details as fastjson parses them. Five server keys (amount, member_time,
 * payment_time, order_state and pay_sn) are renamed onto price, vipTime, payTime, payStatus and
 * payOrderNumber. They are kept as strings, so no amount or time parsing happens here.
 */
package com.mt.qualanex.module.mine.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class OrderDetail {
    @JSONField(name = "amount")
    private String price;
    @JSONField(name = "member_time")
    private String vipTime;
    @JSONField(name = "payment_time")
    private String payTime;
    @JSONField(name = "order_state")
    private String payStatus;
    @JSONField(name = "pay_sn")
    private String payOrderNumber;
    private int status;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVipTime() {
        return vipTime;
    }

    public void setVipTime(String vipTime) {
        this.vipTime = vipTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayOrderNumber() {
        return payOrderNumber;
    }

    public void setPayOrderNumber(String payOrderNumber) {
        this.payOrderNumber = payOrderNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
