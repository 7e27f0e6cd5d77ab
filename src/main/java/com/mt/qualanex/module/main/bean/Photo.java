package com.mt.qualanex.module.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.module.register.bean.Img;

import java.io.Serializable;

/**
 * A picture (or the voice file) the server stores: its id, the "img" url holder and the size
 * (pixels for images, seconds for the voice). localPath and text are kept on the device side.
 */
public class Photo implements Serializable {

    private String id;
    private Img img;
    /**
     * A string, in pixels for images and seconds for the voice; parse it before comparing.
     */
    private String size;
    private String text;
    /**
     * A local copy of the file, e.g. a just recorded voice.
     */
    private String localPath;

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

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Same value as getId; kept out of the JSON so the id is written only once.
     */
    @JSONField(serialize = false)
    public String getID() {
        return id;
    }
}
