/*
 * Holds the server reply to a committed voice recording. The recording arrives under the JSON key
 * "items" and is read as a Photo, next to a plain size string.
 */
package com.mt.qualanex.module.mine.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.bean.Photo;

public class RecordResponse extends BaseResponse {
    private String size;
    @JSONField(name = "items")
    private Photo voice;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public Photo getVoice() {
        return voice;
    }

    public void setVoice(Photo voice) {
        this.voice = voice;
    }

}
