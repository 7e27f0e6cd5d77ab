package com.mt.qualanex.module.register.bean;

import java.io.Serializable;

/**
 * The "img" object of a picture: the server id and the url of the file.
 */
public class Img implements Serializable {

    /**
     * Stays 0 when the JSON has no id, the int default.
     */
    private int id;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
