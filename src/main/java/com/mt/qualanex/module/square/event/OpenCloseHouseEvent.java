/*
 * Carries two flags, isOpenHouse and isNoTime, which are set through a constructor and, unlike the
 * other events here, can be changed afterward through setters.
 */
package com.mt.qualanex.module.square.event;

/**
 * 打开或关闭房间
 */
public class OpenCloseHouseEvent {
    // 是否是开关场，true为开，false为关
    private boolean isOpenHouse;
    // 是否是无时间限制开关场
    private boolean isNoTime = false;

    /**
     * With this constructor isNoTime keeps its default of false.
     */
    public OpenCloseHouseEvent(boolean isOpenHouse) {
        this.isOpenHouse = isOpenHouse;
    }

    public OpenCloseHouseEvent(boolean isOpenHouse, boolean isNoTime) {
        this.isOpenHouse = isOpenHouse;
        this.isNoTime = isNoTime;
    }

    public boolean isNoTime() {
        return isNoTime;
    }

    public void setNoTime(boolean noTime) {
        isNoTime = noTime;
    }

    public boolean isOpenHouse() {
        return isOpenHouse;
    }

    public void setOpenHouse(boolean openHouse) {
        isOpenHouse = openHouse;
    }
}
