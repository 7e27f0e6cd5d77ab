/*
 * Holds a type string fixed at construction and an int authType that stays 0 until setAuthType is
 * called.
 */
package com.mt.qualanex.module.mine.event;

public class AuthTipEvent {
    private String type;
    private int authType;

    public AuthTipEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }
}
