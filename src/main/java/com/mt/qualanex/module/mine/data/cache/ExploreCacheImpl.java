/*
 * Configures BaseCacheImpl for explore data, using "explore" as both the model name and the file
 * name and ExploreResponse as the response type.
 */
package com.mt.qualanex.module.mine.data.cache;

import com.mt.qualanex.common.data.cache.BaseCacheImpl;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.response.ExploreResponse;

public class ExploreCacheImpl extends BaseCacheImpl {
    @Override
    protected String getModelName() {
        return "explore";
    }

    @Override
    protected String getFileName() {
        // Reuses the model name, so explore data gets one fixed file name.
        return getModelName();
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return ExploreResponse.class;
    }

}
