/*
 * Downloads a recording through RecordApi with a RecordCacheImpl attached, so the response can be
 * written into the disk cache under the key from its own URL.
 */
package com.mt.qualanex.module.mine.data.datastore;

import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.mine.api.RecordApi;
import com.mt.qualanex.module.mine.data.cache.RecordCacheImpl;

import java.util.Map;

import rx.Observable;

public class CloudRecordDataStore implements RecordDataStore {
    RecordCacheImpl cache;

    public CloudRecordDataStore() {
        // Uses the no-URL constructor because put keys the entry by the response's URL.
        cache = new RecordCacheImpl();
    }

    @Override
    public Observable<BaseResponse> download(Map<String, String> params){
        // Attaches this store's cache to the RecordApi instance, then returns the download
        // observable for params.
        return RecordApi.getInstance()
                .setCache(cache)
                .downloadRecord(params);
    }
}
