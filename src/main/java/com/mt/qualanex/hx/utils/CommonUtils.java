package com.mt.qualanex.hx.utils;

import android.os.Environment;

/**
 * Small helpers of the chat code.
 */
public class CommonUtils {

    /**
     * True when external storage is mounted and writable.
     */
    public static boolean isExitsSdcard() {
        // A read-only mount (MEDIA_MOUNTED_READ_ONLY) or a removed card gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
