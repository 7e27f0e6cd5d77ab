package com.mt.qualanex.module.hunt.bean;

import java.io.Serializable;

/**
 * Search filter of the hunt list. The ranges hold the picked text ("不限" or empty for no
 * limit); the is* flags are 1 when the filter is on and 0 when off. extra is the summary shown
 * in the hunt title bar. Travels as a Serializable intent extra.
 */
public class Filter implements Serializable {

    private String ageRange;
    private String highRange;
    private String abode;
    private String annualIncomeRange;
    /**
     * A new Filter has every is* flag at 0 (off) and every range at null.
     */
    private int isIdentity;
    private int isHouse;
    private int isEducation;
    private int isAllCheck;
    private int isOnline;
    private int isVideo;
    /**
     * This class does not derive extra from the other fields. Whoever changes a filter value must
     * also update extra, or the title bar shows a stale summary.
     */
    private String extra;

    public String getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public String getHighRange() {
        return highRange;
    }

    public void setHighRange(String highRange) {
        this.highRange = highRange;
    }

    public String getAbode() {
        return abode;
    }

    public void setAbode(String abode) {
        this.abode = abode;
    }

    public String getAnnualIncomeRange() {
        return annualIncomeRange;
    }

    public void setAnnualIncomeRange(String annualIncomeRange) {
        this.annualIncomeRange = annualIncomeRange;
    }

    public int getIsIdentity() {
        return isIdentity;
    }

    public void setIsIdentity(int isIdentity) {
        this.isIdentity = isIdentity;
    }

    public int getIsHouse() {
        return isHouse;
    }

    public void setIsHouse(int isHouse) {
        this.isHouse = isHouse;
    }

    public int getIsEducation() {
        return isEducation;
    }

    public void setIsEducation(int isEducation) {
        this.isEducation = isEducation;
    }

    public int getIsAllCheck() {
        return isAllCheck;
    }

    public void setIsAllCheck(int isAllCheck) {
        this.isAllCheck = isAllCheck;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
