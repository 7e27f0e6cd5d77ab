package com.mt.qualanex.module.register.event;

/**
 * A picked content item; type tells which profile field it belongs to.
 */
public class ContentEvent {

    /**
     * Fixed at construction; the event has no setters.
     */
    private int type;
    private String content;

    public ContentEvent(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
