/*
 * Lazily created, process-wide holder of one mutable list of app notifications. getInstance is
 * synchronized so only one manager is made, but the list is a plain ArrayList handed out directly,
 * so every caller shares and can change the same list.
 */
package com.mt.qualanex.common.manager;

import com.mt.qualanex.common.bean.AppNotification;
import com.mt.qualanex.common.bean.AppSystemNotification;

import java.util.ArrayList;
import java.util.List;

public class AppNotificationManager {
    private static AppNotificationManager manager;
    private List<AppNotification> appNotificationList = new ArrayList<>();

    private AppNotificationManager() {
    }

    public static synchronized AppNotificationManager getInstance() {
        if (null == manager) {
            manager = new AppNotificationManager();
        }
        return manager;
    }

    public List<AppNotification> getAppNotificationList() {
        return appNotificationList;
    }

    /**
     * Replaces the shared list by reference, so later add and remove calls act on the list passed
     * in here.
     */
    public void setAppNotificationList(List<AppNotification> appNotificationList) {
        this.appNotificationList = appNotificationList;
    }

    /**
     * Only AppSystemNotification objects can be added through this method, though the list is
     * typed to AppNotification.
     */
    public void add(AppSystemNotification notification) {
        appNotificationList.add(notification);
    }

    public List<AppNotification> getAppNotifications() {
        return appNotificationList;
    }

    /**
     * Drops the first element equal to an by its equals method and leaves the list unchanged when
     * none matches.
     */
    public void remove(AppSystemNotification an) {
        appNotificationList.remove(an);
    }
}
