/*
 * Chooses where a recording comes from: the disk store when its URL is cached, or the cloud store
 * otherwise.
 */
package com.mt.qualanex.module.mine.data.datastore;

import com.mt.qualanex.common.data.cache.ICache;
import com.mt.qualanex.module.mine.data.cache.RecordCacheImpl;
import com.mt.qualanex.utils.LogUtils;

public class RecordDataStoreFactory {
    private ICache userCache;

    public RecordDataStore create(String url) {
        RecordDataStore userDataStore;
        // Kept in a field, so it is replaced on each create call.
        userCache = new RecordCacheImpl(url);

        // RecordCacheImpl.isExpired always returns false, so the choice rests on isCached. A URL
        // whose file exists goes to disk, and any other URL goes to the cloud.
        if (!userCache.isExpired() && userCache.isCached()) {
            LogUtils.e("RecordDataStoreFactory", "use RecordDataStoreFactory");
            userDataStore = new DiskRecordDataStore();
        } else {
            LogUtils.e("RCloudDataStore", "use RCloudDataStore");
            userDataStore = createCloudDataStore();
        }

        return userDataStore;
    }

    public CloudRecordDataStore createCloudDataStore() {
        return new CloudRecordDataStore();
    }
}
