/*
 * Plain holder for one country's dialing code, name and first letter; CountryCodeDao fills it from
 * the country_codes table and writes its three values back as one row per country.
 */
package com.mt.qualanex.module.register.bean;

public class Country {
    /**
     * 区号
     */
    private String dialingCode;
    /**
     * 国家名称
     */
    private String countryNameCN;
    /**
     * 首字母
     */
    private String letter;

    public String getCountryNameCN() {
        return countryNameCN;
    }

    public void setCountryNameCN(String countryNameCN) {
        this.countryNameCN = countryNameCN;
    }

    public String getDialingCode() {
        return dialingCode;
    }

    public void setDialingCode(String dialingCode) {
        this.dialingCode = dialingCode;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
