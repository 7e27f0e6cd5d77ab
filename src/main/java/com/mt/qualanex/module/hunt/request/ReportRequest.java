/*
 * Holds one report about toUid on top of the BaseRequest fields. TaProfilePresenter's quick report
 * fills the token, API version, device, target and type, and sends remark and pics as empty
 * strings.
 */
package com.mt.qualanex.module.hunt.request;

import com.mt.qualanex.common.request.BaseRequest;

/**
 * A report about a user: type, remark, uploaded photos (pic JSON) and the device description.
 */
public class ReportRequest extends BaseRequest {

    private String toUid;
    private String reportType;
    private String remark;
    /**
     * The photos go as one string rather than as a list.
     */
    private String pics;
    /**
     * The quick report fills this from MYApi.getDevice().
     */
    private String configure;

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getConfigure() {
        return configure;
    }

    public void setConfigure(String configure) {
        this.configure = configure;
    }
}
