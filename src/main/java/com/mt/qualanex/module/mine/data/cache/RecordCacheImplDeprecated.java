/*
 * Configures BaseCacheImpl for recordings, using "record" as both the model name and the file name
 * and VoiceDownloadResponse as the response type.
 */
package com.mt.qualanex.module.mine.data.cache;

import com.mt.qualanex.common.data.cache.BaseCacheImpl;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.mine.response.VoiceDownloadResponse;

public class RecordCacheImplDeprecated extends BaseCacheImpl {
    @Override
    protected String getModelName() {
        return "record";
    }

    @Override
    protected String getFileName() {
        return getModelName();
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return VoiceDownloadResponse.class;
    }

}
