package com.mt.qualanex.module.mine.request;

import com.mt.qualanex.common.request.BaseRequest;

/**
 * Request to delete the user's voice introduction.
 */
public class DelRecordRequest extends BaseRequest {

    /**
     * Id of the voice introduction to delete.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
