package com.mt.qualanex.module.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of personal tags with its title.
 */
public class TagType implements Serializable {

    private String title;
    /**
     * Tags are plain strings, kept in the order they arrive.
     */
    private List<String> tags;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
