/*
 * Data for one card of the explore list: its pid, title and cover Img, which ExploreAdapter reads
 * to draw the row.
 */
package com.mt.qualanex.module.main.bean;

import com.mt.qualanex.module.register.bean.Img;

import java.io.Serializable;

/**
 * One prefecture (area) of the explore tab.
 */
public class ExplorePrefecture implements Serializable {

    private String pid;
    private String title;
    /**
     * May be null; ExploreAdapter then shows the default cover.
     */
    private Img img;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Img getImg() {
        return img;
    }

    public void setImg(Img img) {
        this.img = img;
    }
}
