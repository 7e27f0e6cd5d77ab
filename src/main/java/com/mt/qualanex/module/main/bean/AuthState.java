package com.mt.qualanex.module.main.bean;

import java.io.Serializable;

/**
 * Verification state shared by IdentityInfo.getAuth, EducationInfo.getAuth,
 * IndustryInfo.getIndustryAuth and CarInfo.getCarAuth. authStatus: 0 not applied, 1 passed,
 * 2 under review; authTime is in seconds since the epoch.
 */
public class AuthState implements Serializable {

    /**
     * A missing field leaves 0, which reads as not applied.
     */
    private int authStatus;
    /**
     * How the item was verified, shown as the auth method.
     */
    private String authDesc;
    /**
     * Kept as a string of epoch seconds; parse it before formatting a date.
     */
    private String authTime;

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getAuthDesc() {
        return authDesc;
    }

    public void setAuthDesc(String authDesc) {
        this.authDesc = authDesc;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }
}
