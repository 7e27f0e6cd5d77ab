/*
 * Carries edited text keyed by a string editType. The constructor takes editType before content,
 * the reverse of the field order.
 */
package com.mt.qualanex.module.mine.event;

public class EditMoreInfoEvent {

    private String content;
    private String editType;

    public EditMoreInfoEvent(String editType, String content) {
        this.content = content;
        this.editType = editType;
    }

    public String getContent() {
        return content;
    }

    public String getEditType() {
        return editType;
    }
}
