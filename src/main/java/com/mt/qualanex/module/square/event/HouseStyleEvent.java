/*
 * Wraps one Photo, which is fixed at construction and returned by getPhoto.
 */
package com.mt.qualanex.module.square.event;

import com.mt.qualanex.module.main.bean.Photo;

/**
 * 房间风格事件
 */
public class HouseStyleEvent {
    private Photo photo;

    public HouseStyleEvent(Photo photo) {
        this.photo = photo;
    }

    public Photo getPhoto() {
        return photo;
    }
}
