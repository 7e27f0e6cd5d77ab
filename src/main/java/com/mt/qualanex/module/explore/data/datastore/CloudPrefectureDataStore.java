/*
 * Network-backed data store that requests a page of same-province users and writes each non-null
 * result to the disk cache under the same pid and page.
 */
package com.mt.qualanex.module.explore.data.datastore;

import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.explore.api.PrefectureApi;
import com.mt.qualanex.module.explore.data.cache.PrefectureCacheImpl;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class CloudPrefectureDataStore implements PrefectureDataStore {
    private String pid;
    private String page;

    /**
     * Runs for each emitted response and reads the pid and page fields from this instance, so the
     * cache key is whatever the most recent users call stored.
     */
    private final Action1<BaseResponse> saveToCacheAction = new Action1<BaseResponse>() {
        @Override
        public void call(BaseResponse baseResponse) {
            if (baseResponse != null) {
                PrefectureCacheImpl cache = new PrefectureCacheImpl(pid, page);
                cache.put(baseResponse);
            }
        }
    };

    @Override
    public Observable<BaseResponse> users(Map<String, String> paramMap) {
        // 获取缓存的标记
        pid = paramMap.get("pid");
        page = paramMap.get("page");

        return PrefectureApi.getInstance().loadPrefecturePeople(paramMap)
                .doOnNext(saveToCacheAction);
    }
}
