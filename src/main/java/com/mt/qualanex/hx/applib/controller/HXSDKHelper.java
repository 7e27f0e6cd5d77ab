package com.mt.qualanex.hx.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.hx.DemoHXSDKHelper;
import com.mt.qualanex.hx.applib.model.HXNotifier;
import com.mt.qualanex.hx.applib.model.HXSDKModel;

/**
 * The app's wrapper of the chat SDK: the chat settings model, the new-message notifier, the
 * login state and logout, and whether a video call is running. There is one instance, the app's
 * DemoHXSDKHelper; getInstance creates it on first use if the application has not done so.
 */
public abstract class HXSDKHelper {

    /**
     * Set by the constructor, so it holds the last helper created.
     */
    private static HXSDKHelper me;

    /**
     * True while the video-call screen is open.
     */
    public boolean isVideoCalling;

    /**
     * True while a house screen is open: it answers the incoming calls itself.
     */
    public boolean isHouseChatOpen;

    private Context appContext;
    private HXSDKModel hxModel;
    private HXNotifier notifier;
    private boolean sdkInited;

    /**
     * Building any subclass registers it as the instance that getInstance returns.
     */
    protected HXSDKHelper() {
        me = this;
    }

    public static HXSDKHelper getInstance() {
        // With no helper yet, DemoHXSDKHelper.getInstance() supplies one, and constructing it sets
        // me.
        if (me == null) {
            return DemoHXSDKHelper.getInstance();
        }
        return me;
    }

    /**
     * Starts the chat SDK with the saved settings; later calls do nothing.
     */
    public synchronized boolean onInit(Context context) {
        // Checked under the lock, so the SDK init and initListener run at most once even with
        // concurrent callers.
        if (sdkInited) {
            return true;
        }
        // The application context is kept so an Activity passed in is not held for the app's
        // lifetime; the given context is used when it has none.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EMChat.getInstance().init(appContext);
        // Reads the current options and writes them back with only the background notification
        // changed, so other options keep their values.
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        options.setShowNotificationInBackgroud(getModel().getSettingMsgNotification());
        EMChatManager.getInstance().setChatOptions(options);
        initListener();
        // Set last: if init throws, the flag stays false and the next call tries again.
        sdkInited = true;
        return true;
    }

    /**
     * Hook for the app's chat listeners, run once by onInit.
     */
    protected void initListener() {
    }

    protected abstract HXSDKModel createModel();

    /**
     * Lazy under the lock, so createModel runs at most once.
     */
    public synchronized HXSDKModel getModel() {
        if (hxModel == null) {
            hxModel = createModel();
        }
        return hxModel;
    }

    /**
     * When onInit has not run, getAppContext gives the application, so the notifier still has a
     * context.
     */
    public synchronized HXNotifier getNotifier() {
        if (notifier == null) {
            notifier = new HXNotifier(getAppContext(), getModel());
        }
        return notifier;
    }

    /**
     * True while a chat user is logged in.
     */
    public boolean isLogined() {
        return EMChat.getInstance().isLoggedIn();
    }

    /**
     * Logs the chat user out; the callback (may be null) gets the SDK's result.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        // reset runs only on success; after a failed logout isVideoCalling keeps its value.
        EMChatManager.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Cleared before the caller's onSuccess, so the callback already sees the reset
                // state.
                reset();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }

    /**
     * Forgets the state of the logged-out user.
     */
    protected void reset() {
        isVideoCalling = false;
    }

    /**
     * The context given to onInit, or the application when onInit has not run.
     */
    protected Context getAppContext() {
        return appContext != null ? appContext : MYApplication.getInstance();
    }
}
