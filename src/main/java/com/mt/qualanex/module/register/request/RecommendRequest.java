/*
 * Holds the parameters of a today's-picks page request as set by the caller: gender, page and
 * pageSize, the timestamp cursor, and the location, with no validation.
 */
package com.mt.qualanex.module.register.request;

import com.mt.qualanex.common.request.BaseRequest;

/**
 * Request for a page of today's picks; timestamp is the paging cursor (max_time).
 */
public class RecommendRequest extends BaseRequest {

    private String gender;
    /**
     * The int fields default to 0 when they are never set.
     */
    private int page;
    private int pageSize;
    private String timestamp;
    /**
     * Coordinates are kept as text, so the caller formats them before setting them; an unset
     * location stays null.
     */
    private String longitude;
    private String latitude;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
