// Stand-in for the Easemob chat SDK's EMChat (cloud chat SDK, replaced by an in-process stand-in).
package com.easemob.chat;

import android.content.Context;
import android.util.Log;

/**
 * Entry point of the chat SDK. init keeps the application context, which the stand-in needs to
 * send the incoming-call broadcast.
 */
public class EMChat {

    private static final String TAG = "EMChat";
    private static final EMChat instance = new EMChat();

    private Context appContext;
    private boolean debugMode;

    private EMChat() {
    }

    public static EMChat getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        // Only keeps the context; the Easemob SDK also starts its service.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Log.d(TAG, "init (in-process chat stand-in)");
    }

    public synchronized void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * True while a user is logged in through EMChatManager.login.
     */
    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }

    synchronized Context getAppContext() {
        return appContext;
    }
}
