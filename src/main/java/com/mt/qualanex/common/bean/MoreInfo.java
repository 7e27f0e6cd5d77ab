/*
 * A serializable holder for three free-text profile descriptions. Values pass through the plain
 * getters and setters unchecked, so each may be null or empty.
 */
package com.mt.qualanex.common.bean;

import java.io.Serializable;

/**
 * The free-text "more about me" sections of a profile (family, job, emotions).
 */
public class MoreInfo implements Serializable {
    /**
     * Each field stays null until its setter runs, since no default text is supplied.
     */
    private String familyDesc;
    private String jobDesc;
    private String emotionDesc;

    public String getFamilyDesc() {
        return familyDesc;
    }

    public void setFamilyDesc(String familyDesc) {
        this.familyDesc = familyDesc;
    }

    public String getJobDesc() {
        return jobDesc;
    }

    public void setJobDesc(String jobDesc) {
        this.jobDesc = jobDesc;
    }

    public String getEmotionDesc() {
        return emotionDesc;
    }

    public void setEmotionDesc(String emotionDesc) {
        this.emotionDesc = emotionDesc;
    }
}
