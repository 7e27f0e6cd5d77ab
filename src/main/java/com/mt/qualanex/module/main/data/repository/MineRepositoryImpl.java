/*
 * Creates a data store on each call, choosing it from the parameter map. The map reaches only the
 * factory, since the store's user query takes no arguments.
 */
package com.mt.qualanex.module.main.data.repository;

import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.data.datastore.MineDataStore;
import com.mt.qualanex.module.main.data.datastore.MineDataStoreFactory;

import java.util.Map;

import rx.Observable;

public class MineRepositoryImpl implements MineRepository {

    @Override
    public Observable<BaseResponse> user(Map<String, String> paramMap) {
        MineDataStoreFactory factory = new MineDataStoreFactory();
        MineDataStore dataStore = factory.create(paramMap);
        return dataStore.user();
    }
}
