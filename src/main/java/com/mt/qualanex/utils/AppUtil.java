package com.mt.qualanex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Facts about this install of the app.
 */
public class AppUtil {

    private static final String PREFERENCE_FILE = "app_util";
    private static final String KEY_DEVICE_ID = "device_id";

    private AppUtil() {
    }

    /**
     * The app's version code, e.g. 2120; 0 when unknown.
     */
    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * A stable id of this device: the Android id, or else a random id made once and stored.
     */
    public static synchronized String getDeviceId(Context context) {
        // Synchronized so that two first calls cannot each make and store a different random id.
        // The Android id always wins when the system reports one.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            // Dropping the dashes leaves 32 hex characters. apply() writes in the background, but
            // later reads in this process already see the value.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
