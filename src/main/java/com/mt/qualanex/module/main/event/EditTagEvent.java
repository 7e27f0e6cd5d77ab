/*
 * Event carrying a list of selected tag strings; the list reference is stored and returned as
 * given.
 */
package com.mt.qualanex.module.main.event;

import java.util.ArrayList;

public class EditTagEvent {
    private ArrayList<String> selectTags;

    public EditTagEvent(ArrayList<String> selectTags) {
        this.selectTags = selectTags;
    }

    public ArrayList<String> getSelectTags() {
        return selectTags;
    }
}
