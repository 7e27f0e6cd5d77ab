/*
 * Holds a user's car asset data: brand, a title, a car count, a description, a mark, the car
 * photos and carAuth for the verification state. It is a plain Serializable holder with one getter
 * and setter per field and no logic.
 */
package com.mt.qualanex.module.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Car asset verification: ownership state, count, brand and photos.
 */
public class CarInfo implements Serializable {

    private String brand;
    private String title;
    /**
     * Car count as an int, so it reads 0 when never set.
     */
    private int number;
    private String desc;
    private String mark;
    /**
     * Photos of the car; null when none were set.
     */
    private List<Photo> cars;
    /**
     * Verification state; null until it is set.
     */
    private AuthState carAuth;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public List<Photo> getCars() {
        return cars;
    }

    public void setCars(List<Photo> cars) {
        this.cars = cars;
    }

    public AuthState getCarAuth() {
        return carAuth;
    }

    public void setCarAuth(AuthState carAuth) {
        this.carAuth = carAuth;
    }
}
