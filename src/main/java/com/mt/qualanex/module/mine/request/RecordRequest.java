package com.mt.qualanex.module.mine.request;

import com.mt.qualanex.common.request.BaseRequest;

/**
 * Saves an uploaded voice introduction: its url (pic JSON) and length.
 */
public class RecordRequest extends BaseRequest {

    /**
     * Holds the uploaded file's pic JSON as text, not a bare link.
     */
    private String url;
    /**
     * The length, in the same units as FileRequest.size.
     */
    private String size;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
