package com.mt.qualanex.module.main.bean;

import java.io.Serializable;

/**
 * Splash logo of the install channel; shown only when display is 1.
 */
public class ChannelLogo implements Serializable {

    private String logo;
    /**
     * A missing field leaves 0, so the logo stays hidden unless the server sends 1.
     */
    private int display;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }
}
