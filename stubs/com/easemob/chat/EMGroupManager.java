// Stand-in for the Easemob chat SDK's EMGroupManager (cloud chat SDK, replaced by an in-process stand-in).
package com.easemob.chat;

import android.util.Log;

/**
 * Group manager. Group conversations live in EMChatManager's in-process store, so there is
 * nothing to load.
 */
public class EMGroupManager {

    private static final String TAG = "EMGroupManager";
    private static final EMGroupManager instance = new EMGroupManager();

    private EMGroupManager() {
    }

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void loadAllGroups() {
        // Only logs, unlike the SDK, which loads stored groups.
        Log.d(TAG, "loadAllGroups: groups are kept in process");
    }
}
