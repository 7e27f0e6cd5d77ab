/*
 * Carries one about-me string, fixed at construction and exposed read-only.
 */
package com.mt.qualanex.module.mine.event;

public class EditAboutMeEvent {
    private String aboutMe;

    public EditAboutMeEvent(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public String getAboutMe() {
        return aboutMe;
    }
}
