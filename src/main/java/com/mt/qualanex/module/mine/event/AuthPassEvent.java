/*
 * Holds an auth value fixed at construction and an IdentityInfo that stays null until
 * setIdentityInfo is called. Only the identity can change afterwards.
 */
package com.mt.qualanex.module.mine.event;

import com.mt.qualanex.module.main.bean.IdentityInfo;

public class AuthPassEvent {
    private int auth;
    private IdentityInfo identityInfo;

    public AuthPassEvent(int auth) {
        this.auth = auth;
    }

    public int getAuth() {
        return auth;
    }

    public IdentityInfo getIdentityInfo() {
        return identityInfo;
    }

    public void setIdentityInfo(IdentityInfo identityInfo) {
        this.identityInfo = identityInfo;
    }
}
