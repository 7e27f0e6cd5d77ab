package com.mt.qualanex.hx;

import android.content.Context;
import android.content.SharedPreferences;

import com.mt.qualanex.hx.applib.model.HXSDKModel;

/**
 * Keeps the chat settings in the app's own preferences file; messages are announced unless the
 * user turned it off.
 */
public class DemoHXSDKModel extends HXSDKModel {

    private static final String PREFS_NAME = "hx_settings";
    private static final String KEY_SHOW_NOTIFICATION = "setting_show_notification";

    private final Context context;

    public DemoHXSDKModel(Context context) {
        this.context = context;
    }

    @Override
    public boolean getSettingMsgNotification() {
        // Defaults to true, so messages are announced before the setting is ever written.
        return getPreferences().getBoolean(KEY_SHOW_NOTIFICATION, true);
    }

    @Override
    public void setSettingMsgNotification(boolean enabled) {
        // apply() writes to disk in the background, and the new value can be read at once through
        // these preferences.
        getPreferences().edit().putBoolean(KEY_SHOW_NOTIFICATION, enabled).apply();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
