package com.mt.qualanex.module.mine.request;

import com.mt.qualanex.common.request.BaseRequest;

/**
 * Upload of a local file to the image server: the path, the _mb/_cb
 * upload signature and the file's size (voice length in seconds).
 */
public class FileRequest extends BaseRequest {

    private String path;
    /**
     * mb and cb are sent together; one without the other is not a full signature.
     */
    private String mb;
    private String cb;
    /**
     * Kept as a string; for a voice file it counts seconds, not bytes.
     */
    private String size;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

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

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
