/*
 * Carries edited text along with two int selectors, groupType and editType. The constructor takes
 * groupType first, then editType, then content, and none of them can change afterwards.
 */
package com.mt.qualanex.module.mine.event;

public class EditContentEvent {
    private int groupType;
    private int editType;
    private String content;

    public EditContentEvent(int groupType, int editType, String content) {
        this.editType = editType;
        this.content = content;
        this.groupType = groupType;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getEditType() {
        return editType;
    }

    public String getContent() {
        return content;
    }
}
