/*
 * Plain holder of the charm fields, all strings, with getters and setters and nothing that checks
 * or converts them. The dropping of empty optional values is done by whoever turns the request
 * into parameters, not by this class.
 */
package com.mt.qualanex.module.register.request;

import com.mt.qualanex.common.request.BaseRequest;

/**
 * Required personal (charm) data for /user/charm; empty optional fields are not sent.
 */
public class CharmRequest extends BaseRequest {

    private String aboutMe;
    private String birthday;
    /**
     * Height is kept as text; no unit or range is enforced here.
     */
    private String high;
    private String annualIncome;
    private String abode;
    /**
     * Pic JSON of the uploaded photos.
     */
    private String pics;
    /**
     * Set independently of pics; this class does not tie the cover to any of the listed photos.
     */
    private String coverPic;

    public String getAboutMe() {
        return aboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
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

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }
}
