/*
 * JSON bean holding the greeting on/off flag and the list of greetings, parsed by fastjson.
 */
package com.mt.qualanex.module.msg.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SetupHello {

    /**
     * Int flags 1 and 0 for selected and unselected states.
     */
    public static final int SELECTED = 1;
    public static final int UNSELECTED = 0;

    /**
     * "switch" is a Java keyword, so the field has another name and this annotation maps it to the
     * JSON key.
     */
    @JSONField(name = "switch")
    private int helloSwitch;
    private List<Hello> greetings;

    public int getHelloSwitch() {
        return helloSwitch;
    }

    public void setHelloSwitch(int helloSwitch) {
        this.helloSwitch = helloSwitch;
    }

    public List<Hello> getGreetings() {
        return greetings;
    }

    public void setGreetings(List<Hello> greetings) {
        this.greetings = greetings;
    }
}
