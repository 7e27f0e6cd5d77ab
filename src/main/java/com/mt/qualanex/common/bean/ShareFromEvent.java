/*
 * String constants naming the four kinds of thing a share can start from.
 */
package com.mt.qualanex.common.bean;

public class ShareFromEvent {

    public static final String SHARE_EVENT = "event";
    public static final String SHARE_USER = "user";
    public static final String SHARE_PHOTO = "photo";
    public static final String SHARE_APP = "app";
}
