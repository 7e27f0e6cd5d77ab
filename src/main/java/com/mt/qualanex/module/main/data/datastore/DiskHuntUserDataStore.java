/*
 * Disk source for hunt users that rebuilds the cache key from the page and order_rand parameters
 * and emits what that file holds.
 */
package com.mt.qualanex.module.main.data.datastore;

import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.data.cache.HuntUserCacheImpl;

import java.util.Map;

import rx.Observable;

public class DiskHuntUserDataStore implements HuntUserDataStore{


    @Override
    public Observable<BaseResponse> userList(Map<String, String> paramMap) {
        String page = paramMap.get("page");
        String order_rand = paramMap.get("order_rand");
        // Only the "1"/"1" key is written by the cloud store shown here.
        return new HuntUserCacheImpl(order_rand, page).get();
    }

}
