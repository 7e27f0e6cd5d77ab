/*
 * Cache entry for one page of the same-province people list, keyed by province ID and page and
 * read back as PrefecturePeopleResponse through the inherited cache logic.
 */
package com.mt.qualanex.module.explore.data.cache;

import com.mt.qualanex.common.data.cache.BaseCacheImpl;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.explore.response.PrefecturePeopleResponse;

public class PrefectureCacheImpl extends BaseCacheImpl {
    private String pid;
    private String page;

    public PrefectureCacheImpl(String pid, String page) {
        this.pid = pid;
        this.page = page;
    }

    @Override
    protected String getModelName() {
        return "prefecture_" + pid;
    }

    @Override
    protected String getFileName() {
        // E.g. pid 11 and page 2 give prefecture_11_2; a null pid or page appears as the text
        // null.
        return getModelName() + "_" + page;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return PrefecturePeopleResponse.class;
    }

}
