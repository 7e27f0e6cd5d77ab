/*
 * Response wrapper for video history: the JSON key "items" is read into a single VideoHistory
 * object, while the shared status fields come from BaseResponse.
 */
package com.mt.qualanex.module.main.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.bean.VideoHistory;

public class MainVideoHistoryResponse extends BaseResponse {
    @JSONField(name = "items")
    private VideoHistory videoHistory;

    public VideoHistory getVideoHistory() {
        return videoHistory;
    }

    public void setVideoHistory(VideoHistory videoHistory) {
        this.videoHistory = videoHistory;
    }
}
