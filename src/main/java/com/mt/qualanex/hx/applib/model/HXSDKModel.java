package com.mt.qualanex.hx.applib.model;

/**
 * The app's chat settings as the chat helper needs them; DemoHXSDKModel stores them.
 */
public abstract class HXSDKModel {

    /**
     * Whether new chat messages are announced (notification, sound and vibration).
     */
    public abstract boolean getSettingMsgNotification();

    /**
     * HXSDKHelper.onInit copies the value into the SDK options only once, so later changes reach
     * the notifier but not those options.
     */
    public abstract void setSettingMsgNotification(boolean enabled);
}
