/*
 * Holds the registration form values as the screens and presenter fill them in. Only countryCode
 * is an int, so the text form of a dialing code has to become a number before setCountryCode.
 */
package com.mt.qualanex.module.register.request;

import com.mt.qualanex.common.request.BaseRequest;

/**
 * Registration form for /public/register. sysytemInfo is the device description sent as
 * "configure"; smsChannel is set by the presenter.
 */
public class RegisterRequest extends BaseRequest {

    /**
     * The picker returns text such as "中国(+86)", so 86 must be cut from between "+" and ")" and
     * parsed before it lands here; an unset value stays 0.
     */
    private int countryCode;
    private String phone;
    /**
     * Held exactly as given; nothing here hashes or checks it.
     */
    private String password;
    private String validateCode;
    private String channelName;
    private String sysytemInfo;
    private String smsChannel;

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getSysytemInfo() {
        return sysytemInfo;
    }

    public void setSysytemInfo(String sysytemInfo) {
        this.sysytemInfo = sysytemInfo;
    }

    public String getSmsChannel() {
        return smsChannel;
    }

    public void setSmsChannel(String smsChannel) {
        this.smsChannel = smsChannel;
    }
}
