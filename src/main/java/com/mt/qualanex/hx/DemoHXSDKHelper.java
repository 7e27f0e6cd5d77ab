package com.mt.qualanex.hx;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.AppSystemNotification;
import com.mt.qualanex.common.manager.AppNotificationManager;
import com.mt.qualanex.config.Constants;
import com.mt.qualanex.hx.applib.controller.HXSDKHelper;
import com.mt.qualanex.hx.applib.model.HXSDKModel;
import com.mt.qualanex.module.StartActivity;
import com.mt.qualanex.module.square.event.HouseLoginOutEvent;

import de.greenrobot.event.EventBus;

/**
 * The app's chat helper. Besides the base helper's work it ends the session when the chat server
 * drops this account (removed, or logged in on another device): the app logs out and the start
 * screen shows why, the same way as for the server's "logout" command, which it hands on as a
 * HouseLoginOutEvent to the square tab.
 */
public class DemoHXSDKHelper extends HXSDKHelper {

    private static DemoHXSDKHelper instance;

    private EMConnectionListener connectionListener;

    protected DemoHXSDKHelper() {
        super();
    }

    /**
     * synchronized so that concurrent first calls still create only one helper.
     */
    public static synchronized DemoHXSDKHelper getInstance() {
        if (instance == null) {
            instance = new DemoHXSDKHelper();
        }
        return instance;
    }

    @Override
    protected HXSDKModel createModel() {
        return new DemoHXSDKModel(getAppContext());
    }

    @Override
    protected void initListener() {
        connectionListener = new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int error) {
                // Other disconnect errors are ignored; only these two end the session.
                if (error == EMError.USER_REMOVED) {
                    onForcedLogout("您的账号已被移除");
                } else if (error == EMError.CONNECTION_CONFLICT) {
                    onForcedLogout("您的账号已在其他设备登录");
                }
            }
        };
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        // Registered only for EventNewCMDMessage, so every event's data is a command message and
        // the casts below hold.
        EMChatManager.getInstance().registerEventListener(new EMEventListener() {
            @Override
            public void onEvent(EMNotifierEvent event) {
                EMMessage message = (EMMessage) event.getData();
                String action = ((CmdMessageBody) message.getBody()).action;
                // Commands with any other action are dropped.
                if (Constants.ACTION_LOGOUT.equals(action)) {
                    EventBus.getDefault().post(new HouseLoginOutEvent(HouseLoginOutEvent.ACTION_LOGOUT, message));
                } else if (AppSystemNotification.ACTION_SYSTEM.equals(action)) {
                    // shown by the hunt list at its next load
                    AppNotificationManager.getInstance().add(new AppSystemNotification(
                            message.getStringAttribute("type", ""), message.getStringAttribute("alert", "")));
                }
            }
        }, new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewCMDMessage});
    }

    private void onForcedLogout(String msg) {
        // Chat logout comes first, then the app's own logout, and only then is the start screen
        // opened.
        logout(false, null);
        MYApplication.getInstance().logout();
        Context context = getAppContext();
        Intent intent = new Intent(context, StartActivity.class);
        // NEW_TASK is required to start an activity from the application context. CLEAR_TASK
        // removes every screen of the app, so the back key cannot return to one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("logout", "logout");
        intent.putExtra("msg", msg);
        context.startActivity(intent);
    }
}
