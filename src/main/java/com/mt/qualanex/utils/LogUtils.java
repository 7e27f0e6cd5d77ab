package com.mt.qualanex.utils;

import android.util.Log;

/**
 * The app's logging, over android.util.Log.
 */
public class LogUtils {

    private LogUtils() {
    }

    /**
     * A null message is logged as "null".
     */
    public static void e(String tag, String msg) {
        // String.valueOf keeps null, such as a missing exception message, away from Log.e.
        Log.e(tag, String.valueOf(msg));
    }
}
