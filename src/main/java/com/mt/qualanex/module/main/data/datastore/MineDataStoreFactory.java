/*
 * Chooses the source for the personal info by load_from: 1 always uses the network, 0 always the
 * disk cache, and any other value uses the network only when the cache is expired or missing.
 */
package com.mt.qualanex.module.main.data.datastore;

import com.mt.qualanex.common.data.cache.ICache;
import com.mt.qualanex.module.main.data.cache.MineCacheImpl;
import com.mt.qualanex.utils.LogUtils;

import java.util.Map;

public class MineDataStoreFactory {
    private ICache userCache;


    public MineDataStore create(Map<String, String> paramMap) {
        MineDataStore userDataStore;

        userCache = new MineCacheImpl();

        // A missing or non-numeric load_from makes parseInt throw, so callers must always supply
        // it.
        int load_from = Integer.parseInt(paramMap.get("load_from"));
        if (1 == load_from) {
            userDataStore = this.createCloudDataStore();
        } else {
            // load_from cannot be 1 here, so only 0 reaches this disk branch.
            if (1 == load_from || 0 == load_from) {
                LogUtils.e("DiskMineDataStore", "use DiskMineDataStore");
                userDataStore = new DiskMineDataStore();
            } else {
                // For example, load_from 2 with a fresh cached file reads the disk, while an
                // expired one calls the network.
                if (userCache.isExpired() || !userCache.isCached()) {
                    LogUtils.e("createCloudDataStore", "use createCloudDataStore");
                    userDataStore = this.createCloudDataStore();
                } else {
                    LogUtils.e("DiskMineDataStore", "use DiskMineDataStore");
                    userDataStore = new DiskMineDataStore();
                }
            }
        }
        return userDataStore;
    }

    public CloudMineDataStore createCloudDataStore() {
        return new CloudMineDataStore();
    }
}
