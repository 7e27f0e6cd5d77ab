/*
 * Carries one content string, set once in the constructor and read through getContent.
 */
package com.mt.qualanex.module.mine.event;

public class EditSayToYouEvent {
    private String content;

    public EditSayToYouEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
