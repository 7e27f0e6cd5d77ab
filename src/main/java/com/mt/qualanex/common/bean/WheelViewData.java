package com.mt.qualanex.common.bean;

/**
 * An entry a wheel picker shows by its name, e.g. a province or a city.
 */
public class WheelViewData {
    /**
     * The text the wheel shows for this entry.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
