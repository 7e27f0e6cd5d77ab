/*
 * Serves a recording already held in the disk cache by emitting a response with the local file
 * path.
 */
package com.mt.qualanex.module.mine.data.datastore;

import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.mine.data.cache.RecordCacheImpl;

import java.util.Map;

import rx.Observable;

/**
 * 文件请求管理类
 */
public class DiskRecordDataStore implements RecordDataStore {

    @Override
    public Observable<BaseResponse> download(Map<String, String> paramMap) {
        // Needs the key "url", which must carry the same URL the factory checked, or the cache
        // lookup misses.
        String url = paramMap.get("url");
        RecordCacheImpl recordCache = new RecordCacheImpl(url);
        return recordCache.get();
    }
}
