package com.mt.qualanex.module.mine.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.module.register.bean.Img;

import java.io.Serializable;

/**
 * One photo of a user's photo wall (/user/photo_list).
 */
public class ImageWall implements Serializable {

    private String id;
    /**
     * The image comes as an Img object from the register module, so changes to that bean change
     * how this JSON is read.
     */
    private Img img;
    private String text;
    /**
     * "1" for the photo that is the cover, otherwise "0".
     */
    @JSONField(name = "cover_status")
    private String coverStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Img getImg() {
        return img;
    }

    public void setImg(Img img) {
        this.img = img;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The status is a string, so compare it with "1" using equals, not ==.
     */
    public String getCoverStatus() {
        return coverStatus;
    }

    public void setCoverStatus(String coverStatus) {
        this.coverStatus = coverStatus;
    }
}
