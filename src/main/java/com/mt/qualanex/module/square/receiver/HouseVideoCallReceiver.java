/*
 * Forwards each broadcast it receives, with its context and intent, to the single listener set
 * from outside; it does no filtering of its own.
 */
package com.mt.qualanex.module.square.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 视频通话广播
 */
public class HouseVideoCallReceiver extends BroadcastReceiver {

    private CallLisenter callLisenter;

    @Override
    public void onReceive(Context context, Intent intent) {
        // setCallLisenter must run before a broadcast arrives; with no listener set, this call
        // throws NullPointerException.
        callLisenter.onReceiveCall(context,intent);
    }

    public interface CallLisenter {
        void onReceiveCall(Context context, Intent intent);
    }

    public void setCallLisenter(CallLisenter callLisenter) {
        this.callLisenter = callLisenter;
    }
}
