/*
 * Parameters for a greeting: the province ID and target user ID, alongside the token and API
 * version inherited from BaseRequest.
 */
package com.mt.qualanex.module.explore.request;

import com.mt.qualanex.common.request.BaseRequest;

public class HiRequest extends BaseRequest {
    private String pid;
    private String toUid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }
}
