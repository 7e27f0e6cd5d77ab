/*
 * Configures BaseCacheImpl for the mine screen, using "mine" as both the model name and the file
 * name and MineResponse as the response type.
 */
package com.mt.qualanex.module.mine.data.cache;

import com.mt.qualanex.common.data.cache.BaseCacheImpl;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.response.MineResponse;

public class MineCacheImpl extends BaseCacheImpl {
    @Override
    protected String getModelName() {
        return "mine";
    }

    @Override
    protected String getFileName() {
        return getModelName();
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return MineResponse.class;
    }

}
