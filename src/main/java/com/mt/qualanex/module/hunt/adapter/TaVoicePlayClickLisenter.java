package com.mt.qualanex.module.hunt.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mt.qualanex.utils.ToastUtil;

/**
 * Plays another user's voice introduction from its url when the voice row is tapped, and stops
 * it on a second tap. The icon is marked selected (and its frame animation, if it has one, runs)
 * while the voice plays. isPlaying is shared so a screen can stop a playing voice when it leaves.
 */
public class TaVoicePlayClickLisenter implements View.OnClickListener {

    /**
     * One flag for all instances: it says whether any voice plays, while each instance stops only
     * its own player.
     */
    public static boolean isPlaying;

    private Context context;
    private ImageView voiceIcon;
    private String voiceUrl;
    private MediaPlayer mediaPlayer;

    public TaVoicePlayClickLisenter(Context context, ImageView voiceIcon, String voiceUrl) {
        this.context = context;
        this.voiceIcon = voiceIcon;
        this.voiceUrl = voiceUrl;
    }

    @Override
    public void onClick(View v) {
        // Stops only when this instance holds a player; if another instance set isPlaying, this
        // tap starts a new voice here.
        if (isPlaying && mediaPlayer != null) {
            stopPlayVoice();
        } else {
            playVoice();
        }
    }

    private void playVoice() {
        if (TextUtils.isEmpty(voiceUrl)) {
            return;
        }
        // Only one voice plays at a time.
        stopPlayVoice();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(voiceUrl);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Ignored when mediaPlayer no longer points at this player, e.g. after a stop
                    // or a newer start.
                    if (mp == mediaPlayer) {
                        mp.start();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayVoice();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopPlayVoice();
                    // true marks the error handled, so the completion listener is not called as
                    // well.
                    return true;
                }
            });
            // Prepared off the UI thread; playback starts in onPrepared.
            mediaPlayer.prepareAsync();
            // Marked playing during preparation already, so a tap before the sound starts stops
            // it.
            isPlaying = true;
            showPlaying(true);
        } catch (Exception e) {
            e.printStackTrace();
            // Releases the half-built player and resets the icon before the toast.
            stopPlayVoice();
            ToastUtil.showToast(context, "语音播放失败");
        }
    }

    /**
     * Stops and releases the player; safe to call when nothing plays.
     */
    public void stopPlayVoice() {
        if (mediaPlayer != null) {
            // The field is cleared first, so this player fails the onPrepared check.
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            try {
                // isPlaying throws IllegalStateException in some player states; caught so release
                // still runs.
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            player.release();
        }
        // Cleared even with no player here, which also resets a flag another instance set.
        isPlaying = false;
        showPlaying(false);
    }

    private void showPlaying(boolean playing) {
        if (voiceIcon == null) {
            return;
        }
        voiceIcon.setSelected(playing);
        Drawable drawable = voiceIcon.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            if (playing) {
                animation.start();
            } else {
                animation.stop();
                // Back to the first frame so the idle icon shows.
                animation.selectDrawable(0);
            }
        }
    }
}
