/*
 * Holds a user's education verification: universityName, a free-text desc, the certificate photos
 * and the shared AuthState. It has getters and setters only, with no checks.
 */
package com.mt.qualanex.module.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Education verification: the school and the certificate photos.
 */
public class EducationInfo implements Serializable {

    private String universityName;
    private String desc;
    /**
     * Certificate photos; null when none were set.
     */
    private List<Photo> educations;
    /**
     * Null until a verification state is set.
     */
    private AuthState auth;

    public String getUniversityName() {
        return universityName;
    }

    public void setUniversityName(String universityName) {
        this.universityName = universityName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<Photo> getEducations() {
        return educations;
    }

    public void setEducations(List<Photo> educations) {
        this.educations = educations;
    }

    public AuthState getAuth() {
        return auth;
    }

    public void setAuth(AuthState auth) {
        this.auth = auth;
    }
}
