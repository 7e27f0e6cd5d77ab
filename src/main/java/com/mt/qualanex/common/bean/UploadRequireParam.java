package com.mt.qualanex.common.bean;

/**
 * The two signature fields "_mb" and "_cb" the image server requires.
 */
public class UploadRequireParam {
    /**
     * Both values are passed on exactly as given; nothing here builds or checks them.
     */
    private String mb;
    private String cb;

    public String getMb() {
        return mb;
    }

    public void setMb(String mb) {
        this.mb = mb;
    }

    public String getCb() {
        return cb;
    }

    public void setCb(String cb) {
        this.cb = cb;
    }
}
