package com.mt.qualanex.module.mine.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One VIP privilege shown on the membership page; url is its detail page.
 */
public class VipIntroduce implements Serializable {

    private String title;
    /**
     * The JSON key is sub_title; the annotation binds it to the camel-case field.
     */
    @JSONField(name = "sub_title")
    private String subTitle;
    /**
     * icon is a plain string, unlike the Photo and Img objects other beans use for images.
     */
    private String icon;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
