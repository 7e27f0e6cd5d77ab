/*
 * Switch settings that fastjson deserializes: an SMS channel number, encryption and signing key
 * strings, and two integer flags. Any field the JSON omits keeps the Java default of 0 or null.
 */
package com.mt.qualanex.common.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class SwitchConfig {
    /**
     * Filled from the JSON key sms_interface, not from a key that matches the field name.
     */
    @JSONField(name = "sms_interface")
    private int smsChannel;

    public int getSmsChannel() {
        return smsChannel;
    }

    public void setSmsChannel(int smsChannel) {
        this.smsChannel = smsChannel;
    }

    @JSONField(name = "encrypt_key")
    private String encryptKey;

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    @JSONField(name = "sign_key")
    private String signKey;

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    private int preferred_switch;

    public int getPreferred_switch() {
        return preferred_switch;
    }

    public void setPreferred_switch(int preferred_switch) {
        this.preferred_switch = preferred_switch;
    }

    private int mall;

    public int getMall() {
        return mall;
    }

    public void setMall(int mall) {
        this.mall = mall;
    }
}
