/*
 * Saves one boolean in a private preferences file named by the caller; apply returns before the
 * disk write finishes.
 */
package com.mt.qualanex.utils;

import android.content.Context;

/**
 * Writes to a named preference file.
 */
public class PrefsUtil {

    private PrefsUtil() {
    }

    public static void setBoolean(Context context, String fileName, String key, boolean value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
