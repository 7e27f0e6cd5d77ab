package com.mt.qualanex.common.bean;

/**
 * A system push notification: its type ("1" asks the user to pay) and the text to show.
 */
public class AppSystemNotification extends AppNotification {

    public static final String ACTION_SYSTEM = "system";

    /**
     * The type is text: compare it with "1" as a string.
     */
    private String type;
    private String alert;

    /**
     * Both constructors fix the action to "system"; setAction can still change it afterwards.
     */
    public AppSystemNotification() {
        super(ACTION_SYSTEM);
    }

    public AppSystemNotification(String type, String alert) {
        super(ACTION_SYSTEM);
        this.type = type;
        this.alert = alert;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }
}
