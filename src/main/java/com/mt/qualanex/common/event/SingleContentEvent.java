/*
 * Event carrying an edit type, a type code and a text content, all set once; note the constructor
 * takes editType first, ahead of type.
 */
package com.mt.qualanex.common.event;

/**
 * 修改个人文字信息
 */
public class SingleContentEvent {
    private int type;
    private String content;
    private int editType;

    public SingleContentEvent(int editType, int type, String content) {
        this.type = type;
        this.content = content;
        this.editType = editType;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getEditType() {
        return editType;
    }
}
