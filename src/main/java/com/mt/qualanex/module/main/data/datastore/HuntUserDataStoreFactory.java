/*
 * Chooses the hunt user data source from the request parameters. A load_from of 1 always goes to
 * the network and 0 always reads the disk; any other value checks whether the cache file for this
 * order_rand and page exists and is still fresh.
 */
package com.mt.qualanex.module.main.data.datastore;

import com.mt.qualanex.common.data.cache.ICache;
import com.mt.qualanex.module.main.data.cache.HuntUserCacheImpl;
import com.mt.qualanex.utils.LogUtils;

import java.util.Map;

public class HuntUserDataStoreFactory {
    private ICache userCache;

    public HuntUserDataStore create(Map<String, String> paramMap) {
        HuntUserDataStore userDataStore;
        String page = paramMap.get("page");
        String order_rand = paramMap.get("order_rand");
        // Same key the cloud and disk stores build, so the freshness check looks at the file they
        // would use.
        userCache = new HuntUserCacheImpl(order_rand, page);

        boolean forceRefresh = Boolean.parseBoolean(paramMap.get("forceRefresh"));

        // load_from must be present and numeric; a missing or non-numeric value makes parseInt
        // throw a NumberFormatException.
        int load_from = Integer.parseInt(paramMap.get("load_from"));
        if (1 == load_from) {
            userDataStore = this.createCloudDataStore();
        } else {
            // This branch already excludes 1, so the test reduces to load_from not being 0; for
            // example, 2 with an expired cache goes to the network.
            if ((1 != load_from && 0 != load_from)) {
                if (userCache.isExpired() || !userCache.isCached()) {
                    LogUtils.e("CloudDataStore", "use CloudDataStore");
                    userDataStore = this.createCloudDataStore();
                } else {
                    LogUtils.e("DiskHuntUserDataStore", "use DiskHuntUserDataStore");
                    userDataStore = new DiskHuntUserDataStore();
                }
            } else {
                LogUtils.e("DiskHuntUserDataStore", "use DiskHuntUserDataStore");
                userDataStore = new DiskHuntUserDataStore();
            }
        }
        return userDataStore;
    }

    public HuntUserDataStore createCloudDataStore() {
        return new CloudHuntUserDataStore();
    }
}
