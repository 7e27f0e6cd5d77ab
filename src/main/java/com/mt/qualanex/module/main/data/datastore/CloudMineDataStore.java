/*
 * Network source for the personal info, loading it from MineApi and saving each non-null response
 * to the mine cache before passing it on.
 */
package com.mt.qualanex.module.main.data.datastore;

import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.api.MineApi;
import com.mt.qualanex.module.main.data.cache.MineCacheImpl;

import rx.Observable;
import rx.functions.Action1;

public class CloudMineDataStore implements MineDataStore {

    private final Action1<BaseResponse> saveToCacheAction = new Action1<BaseResponse>() {
        @Override
        public void call(BaseResponse response) {
            if (null != response) {
                // A new cache object is made per response, and each write replaces the single
                // "mine" file.
                new MineCacheImpl().put(response);
            }
        }
    };

    @Override
    public Observable<BaseResponse> user() {
        return MineApi.getInstance().loadPersonalInfo().doOnNext(saveToCacheAction);
    }


}
