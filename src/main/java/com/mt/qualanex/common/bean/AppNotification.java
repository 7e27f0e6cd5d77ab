package com.mt.qualanex.common.bean;

/**
 * A push notification kept by AppNotificationManager; the action tells its kind, e.g. "system"
 * for an {@link AppSystemNotification}.
 */
public class AppNotification {
    private String action;

    /**
     * Leaves action null; subclasses set it through the other constructor.
     */
    public AppNotification() {
    }

    public AppNotification(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
