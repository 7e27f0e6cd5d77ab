package com.mt.qualanex.hx.applib.model;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

import com.easemob.chat.EMMessage;

/**
 * Announces a new chat message with a short vibration and the notification sound, following the
 * phone's ringer mode and the app's message-notification setting. Messages that arrive within a
 * second of the last announced one are not announced again.
 */
public class HXNotifier {

    private static final String TAG = "HXNotifier";
    private static final long MIN_INTERVAL = 1000;
    /**
     * Off/on times in ms: start at once, vibrate 180, pause 80, vibrate 120; the -1 below plays it
     * once without repeating.
     */
    private static final long[] VIBRATE_PATTERN = new long[]{0, 180, 80, 120};

    private final Context appContext;
    private final HXSDKModel model;
    private long lastNotifyTime;
    private Ringtone ringtone;

    public HXNotifier(Context context, HXSDKModel model) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.model = model;
    }

    public synchronized void viberateAndPlayTone(EMMessage message) {
        // The setting is read on every message, so a change applies at once; with no model every
        // message is announced.
        if (message == null || (model != null && !model.getSettingMsgNotification())) {
            return;
        }
        long now = System.currentTimeMillis();
        // If the wall clock is set back, the difference is negative and messages stay unannounced
        // until the clock passes the old time plus one second.
        if (now - lastNotifyTime < MIN_INTERVAL) {
            return;
        }
        // Stamped before the ringer check, so a message in silent mode also starts the one-second
        // quiet window.
        lastNotifyTime = now;
        try {
            AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            // Without an audio service normal mode is assumed: vibrate and ring.
            int ringerMode = audioManager != null ? audioManager.getRingerMode() : AudioManager.RINGER_MODE_NORMAL;
            if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
                return;
            }
            Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_PATTERN, -1);
            }
            // Vibrate mode only vibrates; the tone needs normal mode.
            if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                // Looked up once and reused; a tone still playing is not restarted.
                if (ringtone == null) {
                    Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    ringtone = RingtoneManager.getRingtone(appContext, uri);
                }
                if (ringtone != null && !ringtone.isPlaying()) {
                    ringtone.play();
                }
            }
        } catch (Exception e) {
            // A missing permission or sound service only costs the announcement.
            Log.e(TAG, "cannot announce the message", e);
        }
    }
}
