package com.mt.qualanex.module.hunt.bean;

import java.io.Serializable;

/**
 * One verification item of a profile (identity, education, job/house or car): its display
 * type, the info object it shows (IdentityInfo, EducationInfo, IndustryInfo or CarInfo) and the
 * auth status copied from that info (0 not applied, 1 passed, 2 under review).
 */
public class CheckInfo<T> implements Serializable {

    /**
     * The item's title, e.g. the id-info string; screens compare it to tell items apart.
     */
    private String type;
    /**
     * Null until set, because the constructor fills only the type.
     */
    private T t;
    /**
     * Zero, meaning not applied, until set from the info object.
     */
    private int state;

    public CheckInfo(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
