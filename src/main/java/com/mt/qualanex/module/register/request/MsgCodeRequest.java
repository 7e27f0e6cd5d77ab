/*
 * Holds the fields of an SMS-code request as strings, including a sign that is computed elsewhere.
 * The version accessors are aliases over BaseRequest's apiVersion, so both names read and write
 * one value.
 */
package com.mt.qualanex.module.register.request;

import com.mt.qualanex.common.request.BaseRequest;

/**
 * Request for an SMS code (/sms/register, /sms/find_password) with its signature.
 */
public class MsgCodeRequest extends BaseRequest {

    private String countryCode;
    private String phone;
    private String conv_time;
    private String ifa;
    /**
     * Filled in by the caller; nothing in this class computes or checks the signature.
     */
    private String sign;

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

    public String getConv_time() {
        return conv_time;
    }

    public void setConv_time(String conv_time) {
        this.conv_time = conv_time;
    }

    public String getIfa() {
        return ifa;
    }

    public void setIfa(String ifa) {
        this.ifa = ifa;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * The api version, held as BaseRequest's apiVersion.
     */
    public String getVersion() {
        return getApiVersion();
    }

    /**
     * Setting the version here changes what getApiVersion returns, because there is no separate
     * field.
     */
    public void setVersion(String version) {
        setApiVersion(version);
    }
}
