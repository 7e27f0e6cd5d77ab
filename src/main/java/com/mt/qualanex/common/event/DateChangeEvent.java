/*
 * Event object carrying one date string, fixed at construction with no setter.
 */
package com.mt.qualanex.common.event;

public class DateChangeEvent {
    private String date;

    public DateChangeEvent(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
