package com.mt.qualanex.module.mine.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;

import java.io.InputStream;

/**
 * A downloaded voice file: its url, the stream being read and the local path it was saved to.
 * The stream is never part of the JSON.
 */
public class VoiceDownloadResponse extends BaseResponse {

    private String url;
    private String path;
    /**
     * transient keeps the stream out of Java serialization as well, and an open stream cannot be
     * restored from a copy.
     */
    private transient InputStream inputStream;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Open stream of the file body; the reader closes it.
     */
    @JSONField(serialize = false, deserialize = false)
    public InputStream getInputStream() {
        return inputStream;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }
}
