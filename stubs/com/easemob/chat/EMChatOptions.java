// Stand-in for the Easemob chat SDK's EMChatOptions (cloud chat SDK, replaced by an in-process stand-in).
package com.easemob.chat;

/**
 * Chat settings, read and written through EMChatManager.getChatOptions/setChatOptions.
 */
public class EMChatOptions {

    private boolean showNotificationInBackground = true;

    // SDK spelling ("Backgroud").
    public void setShowNotificationInBackgroud(boolean show) {
        showNotificationInBackground = show;
    }

    public boolean isShowNotificationInBackgroud() {
        return showNotificationInBackground;
    }
}
