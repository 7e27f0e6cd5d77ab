/*
 * Chooses where explore data comes from: the network store when the explore cache is expired or
 * empty, otherwise the disk store reading that cache.
 */
package com.mt.qualanex.module.main.data.datastore;

import com.mt.qualanex.common.data.cache.ICache;
import com.mt.qualanex.module.main.data.cache.ExploreCacheImpl;
import com.mt.qualanex.utils.LogUtils;

public class ExploreDataStoreFactory {
    private ICache userCache;


    public ExploreDataStore create() {
        ExploreDataStore userDataStore;

        userCache = new ExploreCacheImpl();
        // Either condition alone sends the request to the network, whose store then refreshes this
        // same cache.
        if (userCache.isExpired() || !userCache.isCached()) {
            LogUtils.e("CloudDataStore", "use CloudDataStore");
            userDataStore = this.createCloudDataStore();
        } else {

            LogUtils.e("DiskHuntUserDataStore", "use DiskHuntUserDataStore");
            userDataStore = new DiskExploreDataStore();
        }

        return userDataStore;
    }

    public CloudExploreDataStore createCloudDataStore() {
        return new CloudExploreDataStore();
    }
}
