/*
 * Holds a user's identity verification: the name, the ID card number, the card photos and the
 * shared AuthState. It has plain Serializable getters and setters, with no check or formatting of
 * the card number.
 */
package com.mt.qualanex.module.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Identity (ID card) verification of a user.
 */
public class IdentityInfo implements Serializable {

    private String name;
    /**
     * ID card number.
     */
    private String card;
    /**
     * Photos of the card; null when none were set.
     */
    private List<Photo> identityPhotos;
    /**
     * Null until a verification state is set.
     */
    private AuthState auth;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public List<Photo> getIdentityPhotos() {
        return identityPhotos;
    }

    public void setIdentityPhotos(List<Photo> identityPhotos) {
        this.identityPhotos = identityPhotos;
    }

    public AuthState getAuth() {
        return auth;
    }

    public void setAuth(AuthState auth) {
        this.auth = auth;
    }
}
