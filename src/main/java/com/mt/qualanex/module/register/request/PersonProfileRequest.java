/*
 * Holds every editable profile field for the update request as a String, with plain getters and
 * setters and no checks or conversion. Numeric values such as height and weight are text too. The
 * class keeps empty and null values as they are set, so the sending step has to leave them out.
 */
package com.mt.qualanex.module.register.request;

import com.mt.qualanex.common.request.BaseRequest;

/**
 * Profile fields for /user/update_info; only the non-empty ones are sent.
 */
public class PersonProfileRequest extends BaseRequest {

    private String name;
    private String gender;
    private String birthday;
    /**
     * Height as text; no unit or range is enforced here.
     */
    private String high;
    /**
     * Weight as text; as with height, the caller decides its format.
     */
    private String weight;
    private String annualIncome;
    private String abode;
    private String planMarryTime;
    private String nativePlace;
    /**
     * Like belief, drink, smoke and childrenStatus, this stores whatever string the form picked;
     * the class knows no list of allowed values.
     */
    private String maritalStatus;
    private String job;
    private String belief;
    private String drink;
    private String smoke;
    private String childrenStatus;
    /**
     * Url of the uploaded avatar.
     */
    private String avatar;
    /**
     * Pic JSON of the identity photos.
     */
    private String pics;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getAnnualIncome() {
        return annualIncome;
    }

    public void setAnnualIncome(String annualIncome) {
        this.annualIncome = annualIncome;
    }

    public String getAbode() {
        return abode;
    }

    public void setAbode(String abode) {
        this.abode = abode;
    }

    public String getPlanMarryTime() {
        return planMarryTime;
    }

    public void setPlanMarryTime(String planMarryTime) {
        this.planMarryTime = planMarryTime;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getBelief() {
        return belief;
    }

    public void setBelief(String belief) {
        this.belief = belief;
    }

    public String getDrink() {
        return drink;
    }

    public void setDrink(String drink) {
        this.drink = drink;
    }

    public String getSmoke() {
        return smoke;
    }

    public void setSmoke(String smoke) {
        this.smoke = smoke;
    }

    public String getChildrenStatus() {
        return childrenStatus;
    }

    public void setChildrenStatus(String childrenStatus) {
        this.childrenStatus = childrenStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Expects the url of an image that is already uploaded, so the upload has to finish before
     * this is set.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPics() {
        return pics;
    }

    /**
     * Takes the pics JSON as a finished string; the JSON is built before this call.
     */
    public void setPics(String pics) {
        this.pics = pics;
    }
}
