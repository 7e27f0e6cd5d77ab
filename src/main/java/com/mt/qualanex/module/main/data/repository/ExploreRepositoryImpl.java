/*
 * Delegates prefecture requests to a data store that a factory builds fresh on each call. The
 * parameter map is passed through unchanged, and the store's Observable is returned as it is.
 */
package com.mt.qualanex.module.main.data.repository;

import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.data.datastore.ExploreDataStore;
import com.mt.qualanex.module.main.data.datastore.ExploreDataStoreFactory;

import java.util.Map;

import rx.Observable;

public class ExploreRepositoryImpl implements ExploreRepository {

    @Override
    public Observable<BaseResponse> prefectures(Map<String, String> paramMap) {
        ExploreDataStoreFactory factory = new ExploreDataStoreFactory();
        ExploreDataStore userDataStore = factory.create();
        return userDataStore.prefectures(paramMap);
    }
}
