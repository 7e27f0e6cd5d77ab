package com.mt.qualanex.module.square.view.impl;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.easemob.chat.EMCallStateChangeListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.mt.qualanex.app.BaseMVPFragment;
import com.mt.qualanex.hx.Constant;
import com.mt.qualanex.hx.applib.controller.HXSDKHelper;
import com.mt.qualanex.utils.LogUtils;

/**
 * The sound and state part of a video call screen: the ringing sound (SoundPool), the speaker
 * and microphone (AudioManager), the state the call ended in and the record of the call in the
 * chat with the other side. The subclass places and drives the call itself; this class releases
 * the sound, the audio mode and the call-state listener when it goes away.
 */
public abstract class BaseVideoCallFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseMVPFragment<V, P> {

    private static final String TAG = "BaseVideoCallFragment";

    /**
     * Message type written with a call record.
     */
    public static final int CALL_TYPE_VOICE = 0;
    public static final int CALL_TYPE_VIDEO = 1;

    /** id of the call record message */
    protected String msgid;
    /** chat user name of the other side */
    protected String username;
    /** true when the other side called */
    protected boolean isInComingCall;
    /**
     * Stays CANCED unless the subclass sets another state, so a record written without one reads
     * "已取消".
     */
    protected CallingState callingState = CallingState.CANCED;
    protected EMCallStateChangeListener callStateListener;

    protected SoundPool soundPool;
    /** sound id of the ring loaded into soundPool */
    protected int outgoing;
    protected Ringtone ringtone;
    protected AudioManager audioManager;

    /** true between the view's creation and its destruction */
    protected boolean isViewAtached;

    /**
     * Set once and never cleared, so each fragment writes at most one record.
     */
    private boolean callRecordSaved;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the whole fragment so onDestroy can put the audio mode back even if no sound
        // was played.
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewAtached = true;
    }

    public boolean isViewAtached() {
        // Also false once the activity is finishing, so late call callbacks can check this before
        // touching views.
        return isViewAtached && getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * Plays the ring (loaded as outgoing) in a loop and returns its stream id, 0 when it cannot be
     * played.
     */
    protected int playMakeCallSounds() {
        // The subclass creates the pool and loads the ring into outgoing; until then there is
        // nothing to play.
        if (soundPool == null) {
            return 0;
        }
        try {
            if (audioManager != null) {
                // The ring comes out of the earpiece until the call is answered.
                audioManager.setMode(AudioManager.MODE_RINGTONE);
                audioManager.setSpeakerphoneOn(false);
            }
            // Plays at 0.3 volume on both channels, priority 1, normal rate; loop -1 repeats until
            // the stream is stopped or the pool is released.
            return soundPool.play(outgoing, 0.3f, 0.3f, 1, -1, 1);
        } catch (Exception e) {
            LogUtils.e(TAG, "cannot play the ring: " + e);
            return 0;
        }
    }

    /**
     * Sends the call's sound to the loudspeaker.
     */
    protected void openSpeakerOn() {
        if (audioManager == null) {
            return;
        }
        try {
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
            }
            // The mode is set after the speaker route in both directions; setMode can throw on
            // some devices, so the call carries on with whatever route it has.
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } catch (Exception e) {
            LogUtils.e(TAG, "cannot turn the speaker on: " + e);
        }
    }

    /**
     * Sends the call's sound to the earpiece.
     */
    protected void closeSpeakerOn() {
        if (audioManager == null) {
            return;
        }
        try {
            if (audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(false);
            }
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } catch (Exception e) {
            LogUtils.e(TAG, "cannot turn the speaker off: " + e);
        }
    }

    /**
     * Writes the call into the chat with the other side, once per call, as a text message telling
     * how the call ended (marked with Constant.MESSAGE_ATTR_IS_VIDEO_CALL or _IS_VOICE_CALL).
     */
    protected void saveCallRecord(int callType) {
        // With no other side known nothing is written, and the flag stays unset, so a later call
        // can still write the record.
        if (callRecordSaved || username == null) {
            return;
        }
        callRecordSaved = true;
        String me = EMChatManager.getInstance().getCurrentUser();
        EMMessage message;
        // An incoming call is recorded as a message from the other side and an outgoing one as a
        // message from me, so it sits on the matching side of the chat.
        if (isInComingCall) {
            message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setFrom(username);
            message.setTo(me);
        } else {
            message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setFrom(me);
            message.setReceipt(username);
        }
        // Reusing the call's message id ties the record to that call.
        if (msgid != null) {
            message.setMsgId(msgid);
        }
        message.addBody(new TextMessageBody(getCallRecordText(callType)));
        if (callType == CALL_TYPE_VIDEO) {
            message.setAttribute(Constant.MESSAGE_ATTR_IS_VIDEO_CALL, true);
        } else {
            message.setAttribute(Constant.MESSAGE_ATTR_IS_VOICE_CALL, true);
        }
        // The record is only added to the local conversation and nothing here sends it, so it is
        // marked read and successful.
        message.setUnread(false);
        message.status = EMMessage.Status.SUCCESS;
        // The conversation is looked up by the other side's chat name; if it cannot be found, the
        // record is dropped.
        EMConversation conversation = EMChatManager.getInstance().getConversation(username);
        if (conversation != null) {
            conversation.addMessage(message);
        }
    }

    private String getCallRecordText(int callType) {
        String call = callType == CALL_TYPE_VIDEO ? "视频通话" : "语音通话";
        // Every state without its own text, CANCED included, falls to "已取消".
        switch (callingState) {
            case NORMAL:
                return call + "已结束";
            case REFUESD:
                return call + "：已拒绝";
            case BEREFUESD:
                return call + "：对方已拒绝";
            case OFFLINE:
                return call + "：对方不在线";
            case BUSY:
                return call + "：对方正在通话中";
            case NORESPONSE:
                return call + "：对方未接听";
            case UNANSWERED:
                return call + "：未接听";
            default:
                return call + "：已取消";
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so nothing checking isViewAtached touches views that are being torn
        // down.
        isViewAtached = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed first so no call event reaches this fragment while its sound and
        // audio are being released.
        if (callStateListener != null) {
            EMChatManager.getInstance().removeCallStateChangeListener(callStateListener);
            callStateListener = null;
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        if (audioManager != null) {
            // Without this reset the device stays in call mode with a muted mic after the screen
            // is gone.
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setMicrophoneMute(false);
            audioManager.setSpeakerphoneOn(false);
        }
        // Cleared last, after the sound and audio have been released.
        HXSDKHelper.getInstance().isVideoCalling = false;
    }
}
