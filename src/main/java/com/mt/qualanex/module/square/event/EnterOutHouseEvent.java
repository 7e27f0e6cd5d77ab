/*
 * Holds one boolean that is set at construction and then read through isEnterHouse.
 */
package com.mt.qualanex.module.square.event;

/**
 * 进入或者退出房间事件
 */
public class EnterOutHouseEvent {
    private boolean isEnterHouse;

    public EnterOutHouseEvent(boolean isEnterHouse) {
        this.isEnterHouse = isEnterHouse;
    }

    public boolean isEnterHouse() {
        return isEnterHouse;
    }
}
