/*
 * Serves a page of same-province users from the disk cache, keyed by the pid and page from the
 * parameter map, the same key CloudPrefectureDataStore writes under.
 */
package com.mt.qualanex.module.explore.data.datastore;

import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.explore.data.cache.PrefectureCacheImpl;

import java.util.Map;

import rx.Observable;

public class DiskPrefectureDataStore implements PrefectureDataStore {
    @Override
    public Observable<BaseResponse> users(Map<String, String> paramMap) {
        String page = paramMap.get("page");
        String pid = paramMap.get("pid");
        PrefectureCacheImpl cache = new PrefectureCacheImpl(pid, page);

        return cache.get();
    }
}
