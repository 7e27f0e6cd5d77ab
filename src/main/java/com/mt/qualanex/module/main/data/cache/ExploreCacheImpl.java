/*
 * Cache for the explore response: it gives the base cache the fixed model name "explore", uses it
 * as the file name, and deserializes entries as ExploreResponse.
 */
package com.mt.qualanex.module.main.data.cache;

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
        // One file for the whole model, so each put replaces the previously stored explore
        // response.
        return getModelName();
    }


    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return ExploreResponse.class;
    }
}
