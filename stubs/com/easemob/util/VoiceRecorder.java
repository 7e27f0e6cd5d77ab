// Stand-in for the Easemob chat SDK's util.VoiceRecorder (device microphone recorder, replaced by an in-process stand-in).
package com.easemob.util;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Voice recorder. There is no microphone here: stopRecoding writes a valid AMR-NB file of silence
 * as long as the recording lasted, so callers get a real file and a length.
 *
 * The length is the time between startRecording and stopRecoding, measured both on the wall
 * clock and on SystemClock.elapsedRealtime() (whichever is longer), so under Robolectric a test
 * may either wait or advance the main looper's clock.
 */
public class VoiceRecorder {

    private static final String TAG = "VoiceRecorder";
    /** returned by stopRecoding when no usable file could be written */
    public static final int FILE_INVALID = -1011;

    private static final byte[] AMR_HEADER = {'#', '!', 'A', 'M', 'R', '\n'};
    /** an AMR-NB "no data" frame (frame type 15): one header byte, 20 ms */
    private static final byte AMR_NO_DATA_FRAME = 0x7C;

    /** would get the microphone level for an animation; there is no microphone here */
    private final Handler handler;
    private boolean recording;
    private long startWall;
    private long startElapsed;
    private File voiceFile;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /**
     * Starts a recording for a chat with toChatUsername and returns the path the voice file will
     * have (in the app's external files "voice" folder, or its cache folder).
     */
    public String startRecording(String appKey, String toChatUsername, Context context) {
        if (recording) {
            discardRecording();
        }
        File dir = context.getExternalFilesDir("voice");
        if (dir == null) {
            dir = new File(context.getCacheDir(), "voice");
        }
        dir.mkdirs();
        voiceFile = new File(dir, getVoiceFileName(toChatUsername));
        startWall = System.currentTimeMillis();
        startElapsed = SystemClock.elapsedRealtime();
        recording = true;
        Log.d(TAG, "start recording to " + voiceFile);
        return voiceFile.getAbsolutePath();
    }

    /**
     * Stops the recording (SDK spelling) and returns its length in whole seconds, or
     * FILE_INVALID (-1011) when the file could not be written; 0 when not recording.
     */
    public int stopRecoding() {
        if (!recording || voiceFile == null) {
            return 0;
        }
        recording = false;
        long millis = Math.max(System.currentTimeMillis() - startWall, SystemClock.elapsedRealtime() - startElapsed);
        try {
            writeSilence(voiceFile, millis);
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + voiceFile, e);
            voiceFile.delete();
            return FILE_INVALID;
        }
        int seconds = (int) (millis / 1000);
        Log.d(TAG, "voice recording finished: " + seconds + " s, " + voiceFile);
        return seconds;
    }

    /**
     * Stops the recording, if any, and deletes its file.
     */
    public void discardRecording() {
        recording = false;
        if (voiceFile != null && voiceFile.exists()) {
            voiceFile.delete();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public String getVoiceFilePath() {
        return voiceFile != null ? voiceFile.getAbsolutePath() : null;
    }

    public String getVoiceFileName(String toChatUsername) {
        return (toChatUsername == null ? "" : toChatUsername) + System.currentTimeMillis() + ".amr";
    }

    private static void writeSilence(File file, long millis) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(AMR_HEADER);
            long frames = Math.max(1, millis / 20);
            byte[] chunk = new byte[50];
            Arrays.fill(chunk, AMR_NO_DATA_FRAME);
            while (frames > 0) {
                int n = (int) Math.min(chunk.length, frames);
                out.write(chunk, 0, n);
                frames -= n;
            }
        } finally {
            out.close();
        }
    }
}
