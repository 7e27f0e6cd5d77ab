// Stand-in for the JPush SDK's JPushInterface (push cloud SDK, replaced by an in-process stand-in).
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Push service entry points. There is no push server here: the calls are recorded (init state,
 * the alias) so the app and tests can read them back, and setAlias answers success.
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static boolean initialized;
    private static boolean debugMode;
    private static String alias;

    public static synchronized void init(Context context) {
        initialized = true;
        Log.d(TAG, "init (in-process push stand-in)");
    }

    public static synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /**
     * Remembers the alias and calls back gotResult(0, alias, null) on the main thread.
     */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            alias = newAlias;
        }
        Log.d(TAG, "setAlias: " + newAlias);
        if (callback == null) {
            return;
        }
        // This stub always reports code 0 (success). The real SDK sets the alias on its server and
        // can report failure codes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, newAlias, null);
            }
        });
    }

    /**
     * The alias last set with setAlias (null if none).
     */
    public static synchronized String getAlias() {
        return alias;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
