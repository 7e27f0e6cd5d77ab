/*
 * Holds an id string and an Img value; neither has an accessor.
 */
package com.mt.qualanex.module.register.bean;

public class PicInfo {

    private String id;
    private Img img;
}
