/*
 * Upload-result response: the JSON "item" value becomes url, and voiceLength is read by its own
 * field name.
 */
package com.mt.qualanex.module.register.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;

public class FileResponse extends BaseResponse{
    @JSONField(name = "item")
    private String url;

    /**
     * Held as a String, so callers must parse it before doing any arithmetic with the length.
     */
    private String voiceLength;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(String voiceLength) {
        this.voiceLength = voiceLength;
    }
}
