/*
 * Serializable holder for the two identity-card photos, back and front. fastjson maps the JSON
 * keys pic_back and pic_front onto them, and the class only stores and returns the Photo
 * references it is given.
 */
package com.mt.qualanex.common.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.module.main.bean.Photo;

import java.io.Serializable;

/**
 * 身份认证
 */
public class Identity implements Serializable {
    /**
     * 身份证反面
     */
    @JSONField(name = "pic_back")
    private Photo picBack;
    /**
     * 身份证正面
     */
    @JSONField(name = "pic_front")
    private Photo picFront;

    public Photo getPicBack() {
        return picBack;
    }

    public void setPicBack(Photo picBack) {
        this.picBack = picBack;
    }

    public Photo getPicFront() {
        return picFront;
    }

    public void setPicFront(Photo picFront) {
        this.picFront = picFront;
    }
}
