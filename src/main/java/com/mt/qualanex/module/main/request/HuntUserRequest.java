package com.mt.qualanex.module.main.request;

import com.mt.qualanex.common.request.BaseRequest;
import com.mt.qualanex.module.hunt.bean.Filter;

/**
 * Request for a page of the hunt list. timestamp is the paging cursor (max_time), orderRand
 * the ordering seed, loadFrom the data source (1 network, 0 disk, other: disk while fresh).
 */
public class HuntUserRequest extends BaseRequest {

    private int page;
    private int count;
    /**
     * Holds the previous page's UserPage timestamp and is sent as max_time.
     */
    private String timestamp;
    private String orderRand;
    /**
     * Search filter; null for none.
     */
    private Filter filter;
    /**
     * The default 0 means disk, so a request that never sets this reads from disk. Only 1 forces
     * the network.
     */
    private int loadFrom;
    /**
     * False by default. Set it only when the caller wants to bypass cached data.
     */
    private boolean forceRefresh;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getOrderRand() {
        return orderRand;
    }

    public void setOrderRand(String orderRand) {
        this.orderRand = orderRand;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public int getLoadFrom() {
        return loadFrom;
    }

    public void setLoadFrom(int loadFrom) {
        this.loadFrom = loadFrom;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }
}
