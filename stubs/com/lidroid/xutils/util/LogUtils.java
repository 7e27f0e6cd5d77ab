// Stand-in for xUtils 2 (com.lidroid.xutils.util.LogUtils).
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Debug log whose tag names the calling class.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void d(String content) {
        // The tag is just the simple class name; xUtils adds the method and line.
        Log.d(callerTag(), content == null ? "null" : content);
    }

    private static String callerTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length > 2) {
            String name = trace[2].getClassName();
            return name.substring(name.lastIndexOf('.') + 1);
        }
        return "LogUtils";
    }
}
