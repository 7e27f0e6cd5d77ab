package com.mt.qualanex.utils;

import com.mt.qualanex.app.MYApplication;
import com.qualanex.BuildConfig;

import java.io.File;
import java.io.IOException;

import libcore.io.DiskLruCache;

/**
 * The disk cache of downloaded voice records, in the app's cache directory.
 */
public class DiskLruCacheUtil {

    private static final String CACHE_DIR_NAME = "voice";
    private static final long MAX_SIZE = 20L * 1024 * 1024;

    private static DiskLruCache diskLruCache;
    private static File cacheDir;

    private DiskLruCacheUtil() {
    }

    /**
     * The shared cache (one value per entry), opened on first use; null if it cannot be opened.
     */
    public static synchronized DiskLruCache getDiskLruCache() {
        File dir = new File(MYApplication.getInstance().getCacheDir(), CACHE_DIR_NAME);
        // A new application object may come with another cache directory.
        if (diskLruCache == null || !dir.equals(cacheDir)) {
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            try {
                // The build's version code is the cache version, so a new build does not reuse old
                // entries. Each key holds one value, and the cache holds up to 20 MB.
                diskLruCache = DiskLruCache.open(dir, BuildConfig.VERSION_CODE, 1, MAX_SIZE);
                cacheDir = dir;
            } catch (IOException e) {
                LogUtils.e("DiskLruCacheUtil", "cannot open the cache: " + e);
                // Both fields are cleared so the next call tries to open the cache again.
                diskLruCache = null;
                cacheDir = null;
            }
        }
        return diskLruCache;
    }
}
