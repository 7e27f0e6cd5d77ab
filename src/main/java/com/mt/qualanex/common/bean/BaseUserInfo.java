/*
 * Holds a user's profile fields as plain properties that a JSON parser fills from a server reply
 * and reads back when a profile edit is sent. Each getter and setter returns or stores the value
 * directly, with no check, conversion or copy, so an instance is only as complete as the reply
 * that filled it. Measures such as height, weight and income stay strings as received, and photos
 * and verification records are nested objects held by reference.
 */
package com.mt.qualanex.common.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.module.main.bean.CarInfo;
import com.mt.qualanex.module.main.bean.EducationInfo;
import com.mt.qualanex.module.main.bean.IdentityInfo;
import com.mt.qualanex.module.main.bean.IndustryInfo;
import com.mt.qualanex.module.main.bean.Photo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "basic" part of a user's profile as the server sends it (login, profile, lists), and the
 * set of fields a profile edit sends back. JSON keys differing from the Java names are given with
 * JSONField.
 */
public class BaseUserInfo implements Serializable {
    /**
     * Both stay null when the reply leaves the key out, so code that builds a request from them
     * must check first.
     */
    private String uid;
    private String token;
    /**
     * Seconds since the epoch when the account was created.
     */
    private long createTime;
    private String name;
    /**
     * 0 male, 1 female, -1 not set (BaseProfileApi.editProfile sends it only when set).
     */
    private int gender = -1;
    /**
     * age and userAge come from different keys and are never merged: when a reply carries only
     * user_age, getAge returns null, so display code has to check both.
     */
    private String age;
    /**
     * The age as the square and gift lists send it.
     */
    @JSONField(name = "user_age")
    private String userAge;
    private String birthday;
    private String constellation;
    /**
     * Kept as the strings the server sends, with no unit or range check; compare them only after
     * parsing, since as strings "99" sorts after "180".
     */
    private String high;
    private String weight;
    @JSONField(name = "annual_income")
    private String annualIncome;
    private String abode;
    /**
     * The underscore stays in the field and in getNative_place/setNative_place, so the property
     * maps to the JSON key "native_place" without a JSONField annotation.
     */
    private String native_place;
    private String nation;
    private String education;
    private String job;
    @JSONField(name = "marital_status")
    private String maritalStatus;
    @JSONField(name = "children_status")
    private String childrenStatus;
    @JSONField(name = "plan_marry_time")
    private String planMarryTime;
    private String belief;
    private String drink;
    private String smoke;
    @JSONField(name = "family_ranking")
    private String familyRanking;
    @JSONField(name = "about_me")
    private String aboutMe;
    @JSONField(name = "family_desc")
    private String familyDesc;
    /**
     * Sent and received as "profession_plan".
     */
    @JSONField(name = "profession_plan")
    private String jobPlan;
    @JSONField(name = "emotion_experience")
    private String emotionExperience;
    /**
     * Line shown under a user in the heart-beat lists.
     */
    @JSONField(name = "like_desc")
    private String likeDesc;
    /**
     * Line shown under a user in the recent-visitor list.
     */
    @JSONField(name = "visit_desc")
    private String visitDesc;
    /**
     * "0" while the profile is open; anything else means it has been closed.
     */
    private String closeCode;
    /**
     * Each of the three Photo references is null when the reply omits it, so check before using
     * it.
     */
    private Photo avatar;
    private Photo cover;
    private Photo voice;
    /**
     * The server's own count, kept apart from photos: it can differ from photos.size() when a
     * reply sends the count without the list, and it reads 0 when the key is absent.
     */
    @JSONField(name = "photo_count")
    private int photoCount;
    /**
     * Lists are stored and returned by reference, so adding to a list a getter returned also
     * changes this object.
     */
    private List<Photo> photos;
    private ArrayList<String> tags;
    /**
     * Verification records; each is null until a reply includes it.
     */
    private IdentityInfo identityInfo;
    private EducationInfo educationInfo;
    private IndustryInfo industryInfo;
    private CarInfo carInfo;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The value is in seconds; multiply by 1000 before comparing with System.currentTimeMillis(),
     * e.g. 1500000000 becomes 1500000000000.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns -1 until the parser or setGender sets it; the setter takes any int and does not
     * check that it is 0, 1 or -1.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUserAge() {
        return userAge;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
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

    public String getNative_place() {
        return native_place;
    }

    public void setNative_place(String native_place) {
        this.native_place = native_place;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getChildrenStatus() {
        return childrenStatus;
    }

    public void setChildrenStatus(String childrenStatus) {
        this.childrenStatus = childrenStatus;
    }

    public String getPlanMarryTime() {
        return planMarryTime;
    }

    public void setPlanMarryTime(String planMarryTime) {
        this.planMarryTime = planMarryTime;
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

    public String getFamilyRanking() {
        return familyRanking;
    }

    public void setFamilyRanking(String familyRanking) {
        this.familyRanking = familyRanking;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public String getFamilyDesc() {
        return familyDesc;
    }

    public void setFamilyDesc(String familyDesc) {
        this.familyDesc = familyDesc;
    }

    public String getJobPlan() {
        return jobPlan;
    }

    public void setJobPlan(String jobPlan) {
        this.jobPlan = jobPlan;
    }

    public String getEmotionExperience() {
        return emotionExperience;
    }

    public void setEmotionExperience(String emotionExperience) {
        this.emotionExperience = emotionExperience;
    }

    public String getLikeDesc() {
        return likeDesc;
    }

    public void setLikeDesc(String likeDesc) {
        this.likeDesc = likeDesc;
    }

    public String getVisitDesc() {
        return visitDesc;
    }

    public void setVisitDesc(String visitDesc) {
        this.visitDesc = visitDesc;
    }

    /**
     * Comparing with "0".equals(getCloseCode()) avoids a null dereference; under the field's rule
     * a missing value then counts as closed.
     */
    public String getCloseCode() {
        return closeCode;
    }

    public void setCloseCode(String closeCode) {
        this.closeCode = closeCode;
    }

    public Photo getAvatar() {
        return avatar;
    }

    public void setAvatar(Photo avatar) {
        this.avatar = avatar;
    }

    public Photo getCover() {
        return cover;
    }

    public void setCover(Photo cover) {
        this.cover = cover;
    }

    public Photo getVoice() {
        return voice;
    }

    public void setVoice(Photo voice) {
        this.voice = voice;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    /**
     * Returns the stored ArrayList itself, not a copy, so changes made through it show up on this
     * object.
     */
    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public IdentityInfo getIdentityInfo() {
        return identityInfo;
    }

    public void setIdentityInfo(IdentityInfo identityInfo) {
        this.identityInfo = identityInfo;
    }

    public EducationInfo getEducationInfo() {
        return educationInfo;
    }

    public void setEducationInfo(EducationInfo educationInfo) {
        this.educationInfo = educationInfo;
    }

    public IndustryInfo getIndustryInfo() {
        return industryInfo;
    }

    public void setIndustryInfo(IndustryInfo industryInfo) {
        this.industryInfo = industryInfo;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    /**
     * Like the other nested setters, it keeps the given object, so later changes to that object
     * show through this profile.
     */
    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }
}
