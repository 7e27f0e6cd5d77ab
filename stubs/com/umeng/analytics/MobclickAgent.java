// Stand-in for the Umeng analytics SDK's MobclickAgent (cloud statistics SDK, replaced by an in-process stand-in).
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Statistics. Nothing is sent anywhere: each event is logged and kept in an in-memory list
 * ("eventId", or "eventId:label" for a labelled event) that getEvents() returns.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static final List<String> events = new ArrayList<String>();

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record(eventId + ":" + label);
    }

    /**
     * The events recorded so far, oldest first.
     */
    public static synchronized List<String> getEvents() {
        return new ArrayList<String>(events);
    }

    public static synchronized void clearEvents() {
        events.clear();
    }

    private static synchronized void record(String event) {
        events.add(event);
        Log.i(TAG, "event " + event);
    }
}
