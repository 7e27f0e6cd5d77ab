/*
 * Holds the paging parameters of a received-gift query as strings, so callers format the numbers
 * themselves; the setters store each value as given, with no checks.
 */
package com.mt.qualanex.module.mine.request;

import com.mt.qualanex.common.request.BaseRequest;

/**
 * Request for a page of received gifts; maxTime is the paging cursor.
 */
public class ReceivedGiftRequest extends BaseRequest {

    private String page;
    private String count;
    /**
     * The cursor stays null until a caller sets it.
     */
    private String maxTime;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;
    }
}
