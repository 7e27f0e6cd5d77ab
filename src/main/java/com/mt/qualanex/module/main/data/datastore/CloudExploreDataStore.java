/*
 * Network source for explore prefectures: it requests them from ExploreApi and writes each
 * non-null response into the explore cache as it passes through the stream.
 */
package com.mt.qualanex.module.main.data.datastore;

import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.api.ExploreApi;
import com.mt.qualanex.module.main.data.cache.ExploreCacheImpl;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class CloudExploreDataStore implements ExploreDataStore {

    /**
     * Creates a new ExploreCacheImpl on each response; null responses are skipped so they never
     * overwrite the stored file.
     */
    private final Action1<BaseResponse> saveToCacheAction = new Action1<BaseResponse>() {
        @Override
        public void call(BaseResponse response) {
            if (null != response) {
                new ExploreCacheImpl().put(response);
            }
        }
    };

    @Override
    public Observable<BaseResponse> prefectures(Map<String, String> paramMap) {
        // doOnNext runs the save before the response reaches the subscriber, so an exception
        // thrown while saving is delivered downstream as an error.
        return ExploreApi.getInstance().loadPrefectures(paramMap).doOnNext(saveToCacheAction);
    }


}
