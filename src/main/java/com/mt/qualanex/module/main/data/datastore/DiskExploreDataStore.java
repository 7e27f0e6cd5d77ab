/*
 * Disk source for explore prefectures that ignores the parameters and emits whatever the explore
 * cache holds.
 */
package com.mt.qualanex.module.main.data.datastore;

import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.data.cache.ExploreCacheImpl;

import java.util.Map;

import rx.Observable;

public class DiskExploreDataStore implements ExploreDataStore {


    @Override
    public Observable<BaseResponse> prefectures(Map<String, String> paramMap) {
        return new ExploreCacheImpl().get();
    }

}
