/*
 * Network source for hunt user lists that remembers the page and order_rand of the latest request
 * and caches a response only when both equal "1".
 */
package com.mt.qualanex.module.main.data.datastore;

import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.api.HuntApi;
import com.mt.qualanex.module.main.data.cache.HuntUserCacheImpl;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class CloudHuntUserDataStore implements HuntUserDataStore {
    private String page;
    private String order_rand;

    private final Action1<BaseResponse> saveToCacheAction = new Action1<BaseResponse>() {
        @Override
        public void call(BaseResponse response) {
            // Only the first page with order_rand "1" is written, so a request with page "2"
            // reaches the subscriber but leaves the cache as it was.
            if ((response != null) && (String.valueOf(1).equals(order_rand) && ("1").equals(page))) {
                new HuntUserCacheImpl(order_rand, page).put(response);
            }
        }
    };

    @Override
    public Observable<BaseResponse> userList(Map<String, String> paramMap) {
        // The action reads these fields when a response arrives, so it uses the values from the
        // most recent userList call on this instance.
        page = paramMap.get("page");
        order_rand = paramMap.get("order_rand");
        return HuntApi.getInstance().getHuntUserList(paramMap).doOnNext(saveToCacheAction);
    }


}
