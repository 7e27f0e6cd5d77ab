/*
 * Plain data bean for one activity item. Because it is Serializable, it can be put into an Intent
 * or Bundle as a Serializable extra.
 */
package com.mt.qualanex.module.hunt.bean;

import java.io.Serializable;

/**
 * One activity (event) of the activities banner and list.
 */
public class HuoDong implements Serializable {

    /**
     * The id is kept as a string, so it is compared with equals and never parsed.
     */
    private String id;
    private String title;
    /**
     * Banner picture url.
     */
    private String pic;
    /**
     * Page opened when the activity is tapped.
     */
    private String url;
    private String desc;
    /**
     * The field keeps its snake_case name, and the getter and setter follow it, so a mapper that
     * matches by property name sees create_time.
     */
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
