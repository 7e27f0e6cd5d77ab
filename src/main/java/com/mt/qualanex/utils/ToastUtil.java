/*
 * Shows short toasts from any thread. showToast drops null input, prefers the application context
 * and passes on to show, which displays the toast at once on the main thread or posts it there
 * through one lazily made Handler.
 */
package com.mt.qualanex.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts. They are shown on the main thread whichever thread asks, using the application
 * context so no screen is kept alive.
 */
public class ToastUtil {

    private static Handler mainHandler;

    private ToastUtil() {
    }

    public static void showToast(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        show(context.getApplicationContext() != null ? context.getApplicationContext() : context, msg);
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The string is looked up with the caller's context before the other overload swaps in the
        // application context.
        showToast(context, context.getString(resId));
    }

    private static void show(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Synchronized so two worker threads calling at the same moment cannot each create their own
     * Handler.
     */
    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
