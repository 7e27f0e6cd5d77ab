/*
 * Builds a user data store on each call. The factory picks the store from the same parameter map
 * that is then passed to that store's user list query.
 */
package com.mt.qualanex.module.main.data.repository;

import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.data.datastore.HuntUserDataStore;
import com.mt.qualanex.module.main.data.datastore.HuntUserDataStoreFactory;

import java.util.Map;

import rx.Observable;

public class HuntUserRepositoryImpl implements HuntUserRepository {

    @Override
    public Observable<BaseResponse> users(Map<String, String> paramMap) {
        HuntUserDataStoreFactory factory = new HuntUserDataStoreFactory();
        HuntUserDataStore userDataStore = factory.create(paramMap);
        return userDataStore.userList(paramMap);
    }
}
