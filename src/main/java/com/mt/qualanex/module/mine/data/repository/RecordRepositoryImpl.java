/*
 * Picks a data store for a record download from the map's url entry and hands the whole map to
 * that store's download. It returns the store's Observable unchanged.
 */
package com.mt.qualanex.module.mine.data.repository;

import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.mine.data.datastore.RecordDataStore;
import com.mt.qualanex.module.mine.data.datastore.RecordDataStoreFactory;
import com.mt.qualanex.utils.LogUtils;

import java.util.Map;

import rx.Observable;

public class RecordRepositoryImpl implements RecordRepository {
    @Override
    public Observable<BaseResponse> download(Map<String, String> map) {
        // A new factory is built on every call, so nothing is cached between downloads.
        RecordDataStoreFactory recordDataStoreFactory = new RecordDataStoreFactory();
        // A map without a url key gives null here, which is logged and passed to create as is.
        String url = map.get("url");
        LogUtils.e("RecordRepositoryImpl", "url:" + url);
        RecordDataStore userDataStore = recordDataStoreFactory.create(url);
        return userDataStore.download(map);
    }
}
