/*
 * Holds the partner criteria a user asks for, as one string per trait, from age and height through
 * belief, habits and body measurements. fastjson uses the @JSONField name where a field has one
 * and otherwise the property name. Renaming an unannotated field or its accessors therefore
 * changes its JSON key. Nothing is parsed or checked here; every value arrives and leaves as text.
 */
package com.mt.qualanex.module.main.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * What a user asks of a partner. The JSON keys are the ones /user/mate_ask takes, so the
 * "say to you" text is "desc".
 */
public class SpouseCriteria implements Serializable {

    /**
     * The JSON key is desc, but the getter and setter keep the Java name sayToU.
     */
    @JSONField(name = "desc")
    private String sayToU;
    /**
     * Unannotated fields such as age, high and weight use their property names as JSON keys.
     */
    private String age;
    private String high;
    private String weight;
    private String abode;
    /**
     * Snake_case keys are mapped onto camelCase fields, so the Java names can differ from the keys
     * in the JSON.
     */
    @JSONField(name = "native_place")
    private String nativePlace;
    @JSONField(name = "annual_income")
    private String annualIncome;
    @JSONField(name = "marital_status")
    private String maritalStatus;
    @JSONField(name = "plan_marry_time")
    private String planMarryTime;
    private String job;
    private String belief;
    private String drink;
    private String smoke;
    @JSONField(name = "children_status")
    private String childrenStatus;
    private String constellation;
    /**
     * Only the annotated key family_ranking appears in the JSON, so renaming the field does not
     * change the key; renaming the accessors would break their callers.
     */
    @JSONField(name = "family_ranking")
    private String famliyRanking;
    /**
     * bust, waist and hips are plain strings with no unit handling.
     */
    private String bust;
    private String waist;
    private String hips;

    /**
     * The accessors use the Java names; fastjson links them to the annotated keys through the
     * matching fields.
     */
    public String getSayToU() {
        return sayToU;
    }

    public void setSayToU(String sayToU) {
        this.sayToU = sayToU;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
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

    public String getAbode() {
        return abode;
    }

    public void setAbode(String abode) {
        this.abode = abode;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getAnnualIncome() {
        return annualIncome;
    }

    public void setAnnualIncome(String annualIncome) {
        this.annualIncome = annualIncome;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getPlanMarryTime() {
        return planMarryTime;
    }

    public void setPlanMarryTime(String planMarryTime) {
        this.planMarryTime = planMarryTime;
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

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getFamliyRanking() {
        return famliyRanking;
    }

    public void setFamliyRanking(String famliyRanking) {
        this.famliyRanking = famliyRanking;
    }

    public String getBust() {
        return bust;
    }

    public void setBust(String bust) {
        this.bust = bust;
    }

    public String getWaist() {
        return waist;
    }

    public void setWaist(String waist) {
        this.waist = waist;
    }

    public String getHips() {
        return hips;
    }

    public void setHips(String hips) {
        this.hips = hips;
    }
}
