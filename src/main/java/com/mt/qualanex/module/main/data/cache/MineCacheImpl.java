package com.mt.qualanex.module.main.data.cache;

import com.mt.qualanex.common.data.cache.BaseCacheImpl;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.response.MineResponse;

/**
 * Cache for the personal "mine" response under one fixed model and file name, with stored data
 * deserialized as MineResponse.
 */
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
