/*
 * Holds the query values for one page of a prefecture's people, on top of what BaseRequest
 * carries. Every field starts as null or 0 until its setter runs, and each getter returns the last
 * value set with no check or conversion.
 */
package com.mt.qualanex.module.explore.request;

import com.mt.qualanex.common.request.BaseRequest;

/**
 * Request for a page of a prefecture's people; order is the order_rand seed and maxTime the
 * paging cursor.
 */
public class PrefectureRequest extends BaseRequest {

    private String pid;
    private String order;
    /**
     * page and pageSize are plain ints, so they read 0 when never set, and no range is enforced
     * here.
     */
    private int page;
    private int pageSize;
    /**
     * The coordinates are kept as text, so whatever string the caller sets is handed on unchanged,
     * with no numeric parsing.
     */
    private String latitude;
    private String longitude;
    private String maxTime;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;
    }
}
