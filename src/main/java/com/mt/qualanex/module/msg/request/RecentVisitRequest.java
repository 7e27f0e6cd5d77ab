/*
 * Carries the paging parameters of a recent-visitors request: page and pageSize pick the slice,
 * and max_time holds the cursor text exactly as the caller set it, with no parsing or checks in
 * this class.
 */
package com.mt.qualanex.module.msg.request;

import com.mt.qualanex.common.request.BaseRequest;

/**
 * Request for a page of recent visitors; max_time is the paging cursor.
 */
public class RecentVisitRequest extends BaseRequest {

    private int page;
    private int pageSize;
    private String max_time;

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

    public String getMax_time() {
        return max_time;
    }

    public void setMax_time(String max_time) {
        this.max_time = max_time;
    }
}
