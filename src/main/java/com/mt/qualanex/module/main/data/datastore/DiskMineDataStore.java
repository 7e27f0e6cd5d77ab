/*
 * Disk source that emits the stored "mine" response from its single cache file.
 */
package com.mt.qualanex.module.main.data.datastore;

import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.data.cache.MineCacheImpl;

import rx.Observable;

public class DiskMineDataStore implements MineDataStore{


    @Override
    public Observable<BaseResponse> user() {
        return new MineCacheImpl().get();
    }

}
