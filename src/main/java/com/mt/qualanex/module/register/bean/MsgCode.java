package com.mt.qualanex.module.register.bean;

/**
 * The values an SMS-code request is signed with: sign key, country code, phone, conv_time
 * (first 10 digits of the current millis) and ifa (device id).
 */
public class MsgCode {

    /**
     * Used only to compute the signature; MsgCodeRequest carries sign, never this key.
     */
    private String signKey;
    private String countryCode;
    private String phone;
    /**
     * Second-level time as text, e.g. millis 1234567890123 gives "1234567890".
     */
    private String convTime;
    private String ifa;

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getConvTime() {
        return convTime;
    }

    public void setConvTime(String convTime) {
        this.convTime = convTime;
    }

    public String getIfa() {
        return ifa;
    }

    public void setIfa(String ifa) {
        this.ifa = ifa;
    }
}
