package com.mt.qualanex.common.bean;

import com.mt.qualanex.module.register.bean.Img;

import java.io.Serializable;

/**
 * One proof picture of an asset or job verification.
 */
public class House implements Serializable {
    /**
     * Null when the reply has no img.
     */
    private Img img;

    public Img getImg() {
        return img;
    }

    public void setImg(Img img) {
        this.img = img;
    }
}
