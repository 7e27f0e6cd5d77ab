/*
 * Carries the greeting setup for SetupHelloPresenter.saveHello as plain bean properties. The
 * accessors do no checks, so any int and a null content pass through unchanged.
 */
package com.mt.qualanex.module.msg.request;

import com.mt.qualanex.common.request.BaseRequest;

/**
 * Saves the greeting setup: chosen id (0 = own text), switch and text.
 */
public class HelloRequest extends BaseRequest {

    private int selectedId;
    /**
     * The switch is held as an int, not a boolean.
     */
    private int helloSwitch;
    private String content;

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public int getHelloSwitch() {
        return helloSwitch;
    }

    public void setHelloSwitch(int helloSwitch) {
        this.helloSwitch = helloSwitch;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
