/*
 * Event carrying a group code, a type code and two string values; constructor arguments run group,
 * type, value1, value2, which differs from the field order.
 */
package com.mt.qualanex.common.event;

public class WheelViewEvent {
    private int type;
    private String value1;
    private String value2;
    private int group;

    public WheelViewEvent(int group, int type, String value1, String value2) {
        this.type = type;
        this.value1 = value1;
        this.value2 = value2;
        this.group = group;
    }

    public int getType() {
        return type;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public int getGroup() {
        return group;
    }
}
