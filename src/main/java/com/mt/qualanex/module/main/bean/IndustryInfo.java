/*
 * Holds a user's job verification. The house asset reuses the same bean, as described below. It
 * has the same shape as CarInfo, except that the photo list is typed as House. It has getters and
 * setters only, with no validation.
 */
package com.mt.qualanex.module.main.bean;

import com.mt.qualanex.common.bean.House;

import java.io.Serializable;
import java.util.List;

/**
 * Job (industry) verification; the house asset uses the same fields (title is the ownership
 * state, number the count, desc the location, houses the photos).
 */
public class IndustryInfo implements Serializable {

    private String job;
    private String title;
    /**
     * Count as an int, so it reads 0 when never set.
     */
    private int number;
    private String desc;
    private String mark;
    /**
     * Typed as the common House bean rather than Photo, unlike CarInfo.cars.
     */
    private List<House> houses;
    /**
     * Its getter is getIndustryAuth rather than getAuth, so its JSON key is industryAuth, unlike
     * the auth key of the identity and education beans.
     */
    private AuthState industryAuth;

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public List<House> getHouses() {
        return houses;
    }

    public void setHouses(List<House> houses) {
        this.houses = houses;
    }

    public AuthState getIndustryAuth() {
        return industryAuth;
    }

    public void setIndustryAuth(AuthState industryAuth) {
        this.industryAuth = industryAuth;
    }
}
