/*
 * Cache for hunt user lists, keyed by the type and page passed to the constructor, with entries
 * read back as HuntUserResponse. For type "1" and page "2" the model is "hunt_users_1" and the
 * file "hunt_users_1_2".
 */
package com.mt.qualanex.module.main.data.cache;

import com.mt.qualanex.common.data.cache.BaseCacheImpl;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.response.HuntUserResponse;

public class HuntUserCacheImpl extends BaseCacheImpl {
    private String type;
    private String page;

    public HuntUserCacheImpl(String type, String page) {
        this.type = type;
        this.page = page;
    }

    @Override
    protected String getModelName() {
        // String concatenation turns a null type into "hunt_users_null" rather than failing.
        return "hunt_users_" + type;
    }

    @Override
    protected String getFileName() {
        return getModelName() + "_" + page;
    }


    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return HuntUserResponse.class;
    }
}
