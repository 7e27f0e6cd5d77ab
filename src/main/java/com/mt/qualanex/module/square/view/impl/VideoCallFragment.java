/*
 * Runs a single video call through the EMChatManager SDK and shows its progress on screen.
 * initView reads the fragment arguments, binds the local and remote SurfaceViews, registers a
 * call-state listener and starts a ring 300 ms later. An outgoing call is dialed only when the
 * remote surface first reports its size, and local capture starts when the local surface is
 * created. The listener moves view updates onto the UI thread, reports the dial status to the
 * presenter and notifies an optional OnVideoCallStatusChangeLisenter. The isInComingCall,
 * callingState, isAnswered, isRefused and endCallTriggerByMe fields tie the user actions
 * (hangupCall, refuseCall, answerCall) to the disconnect handling.
 */
package com.mt.qualanex.module.square.view.impl;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMCallStateChangeListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMVideoCallHelper;
import com.easemob.exceptions.EMServiceNotReadyException;
import com.qualanex.R;
import com.mt.qualanex.hx.applib.controller.HXSDKHelper;
import com.mt.qualanex.hx.utils.CameraHelper;
import com.mt.qualanex.module.square.prenster.VideoCallPresenter;
import com.mt.qualanex.module.square.view.VideoCallView;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.reflect.Field;
import java.util.UUID;

public class VideoCallFragment extends BaseVideoCallFragment<VideoCallView, VideoCallPresenter> implements VideoCallView, View.OnClickListener {


    /**
     * The status text and its layout show connecting, hanging-up and disconnect messages; ACCEPTED
     * hides the layout again.
     */
    private TextView callStateTextView;
    private RelativeLayout ll_call_state, rootContainer;

    /**
     * Wraps callHelper and the local surface holder; its start flag is what OppositeCallback
     * checks so that an outgoing call is dialed only once.
     */
    private CameraHelper cameraHelper;
    private SurfaceHolder localSurfaceHolder;
    private SurfaceHolder oppositeSurfaceHolder;

    EMVideoCallHelper callHelper;

    private SurfaceView localSurface;
    /**
     * The remote video surface; it is handed to callHelper for rendering and released in
     * onDestroy.
     */
    private static SurfaceView oppositeSurface;

    /**
     * Set only by answerCall, after an incoming answer succeeds; the disconnect handler uses it to
     * choose between the "other side hung up" text and the unanswered or cancelled texts.
     */
    private boolean isAnswered;
    private boolean isHandsfreeState;
    private boolean isMuteState;

    /**
     * Set in onStop so that, when the local surface is created again, LocalCallback resumes
     * capture instead of starting it a second time.
     */
    private boolean isFragmentGoBack = false;

    private OnVideoCallStatusChangeLisenter mOnVideoCallStatusChangeLisenter;


    /**
     * Status codes passed to presenter.sendVideoStatus: the caller sends 1 on CONNECTED, and
     * hangupCall, refuseCall and answerCall send 4, 3 and 2.
     */
    public static final String VIDEO_STATUS_1_DIAL = "1";
    public static final String VIDEO_STATUS_2_AGREE = "2";
    public static final String VIDEO_STATUS_3_REFUSE = "3";
    public static final String VIDEO_STATUS_4_HUNGUP = "4";
    public static final String VIDEO_STATUS_5_RELOGIN = "5";


    private ImageView iv_house_bg;
    private String to_uid;
    private String house_id;
    /**
     * Set before rejectCall, so that a DISCONNECTED callback with ERROR_NONE reports a rejection
     * rather than a plain disconnect.
     */
    private boolean isRefused = false;
    /**
     * Set by hangupCall; when an answered call then ends with a generic error, this keeps the
     * "other side hung up" text from replacing the hanging-up text.
     */
    private boolean endCallTriggerByMe = false;
    /**
     * The SoundPool stream returned by playMakeCallSounds, which ACCEPTED and hangupCall stop; it
     * holds 0 until the delayed ring task has run.
     */
    private int streamID;


    /**
     * Created with the fragment and used only to delay the start of the ring.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutRes() {
        return R.layout.square_house_video_call;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks globally that a video call is in progress as soon as the view exists.
        HXSDKHelper.getInstance().isVideoCalling = true;
        initView();
    }

    private void initView() {

        callStateTextView = (TextView) getView().findViewById(R.id.tv_call_state);
        ll_call_state = (RelativeLayout) getView().findViewById(R.id.ll_call_state);
        rootContainer = (RelativeLayout) getView().findViewById(R.id.root_layout);
        iv_house_bg = (ImageView) getView().findViewById(R.id.iv_house_bg);

        // A fresh random id for each view creation.
        msgid = UUID.randomUUID().toString();
        //保存是否是接到请求的视屏呼叫
        isInComingCall = getArguments().getBoolean("isComingCall", false);
        // to_uid and house_id go into every presenter status report, username is the account that
        // makeVideoCall dials, and url is the background image.
        to_uid = getArguments().getString("to_uid");
        house_id = getArguments().getString("house_id");
        username = getArguments().getString("username");
        String url = getArguments().getString("url");


        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888. The image is cached in
        // memory, scaled exactly, and rotated according to EXIF data.
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // The completion listener sets the loaded bitmap on the view once more.
        ImageLoader.getInstance().displayImage(url, iv_house_bg, imageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                iv_house_bg.setImageBitmap(loadedImage);
            }
        });

        localSurface = (SurfaceView) getView().findViewById(R.id.local_surface);
        // Translucent format plus both z-order flags let the local preview draw above the remote
        // video; the DISCONNECTED handler turns both flags off again.
        localSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT); //translucent半透明 transparent透明
        localSurface.setZOrderOnTop(true);
        localSurface.setZOrderMediaOverlay(true);
        localSurfaceHolder = localSurface.getHolder();

        callHelper = EMVideoCallHelper.getInstance(); // 获取实例
        // The capture helper is built over the local holder, so capture can start only once that
        // surface exists.
        cameraHelper = new CameraHelper(callHelper, localSurfaceHolder); // 创建视频捕捉helper

        oppositeSurface = (SurfaceView) getView().findViewById(R.id.opposite_surface);
        // 对方图像显示surfaceview
        oppositeSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        oppositeSurfaceHolder = oppositeSurface.getHolder();

        // The remote surface is registered with callHelper before the callbacks are added, so the
        // render flag that OppositeCallback sets applies to it.
        callHelper.setSurfaceView(oppositeSurface);
        // 设置显示对方图像的surfaceview

        localSurfaceHolder.addCallback(new LocalCallback());
        oppositeSurfaceHolder.addCallback(new OppositeCallback());

        // The local preview stays hidden until ACCEPTED arrives or answerCall succeeds.
        localSurface.setVisibility(View.INVISIBLE);

        // 注册语音电话的状态的监听
        addCallStateListener();
        // Both branches create a one-stream SoundPool on the ring stream and load the same sound.
        // SoundPool.load is asynchronous, so the 300 ms delay gives the sample time to load before
        // playMakeCallSounds plays it. An outgoing call shows the connecting text, while an
        // incoming call hides the status layout.
        if (!isInComingCall) {
            // 拨打电话
            // 播放拨打的声音
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            outgoing = soundPool.load(getActivity(), R.raw.avchat_ring, 1);

            ll_call_state.setVisibility(View.VISIBLE);
            String st = getResources().getString(R.string.Are_connected_to_each_other);
            callStateTextView.setText(st);
            handler.postDelayed(new Runnable() {
                public void run() {
                    streamID = playMakeCallSounds();
                }
            }, 300);
        } else {
            // 接听电话
            localSurface.setVisibility(View.INVISIBLE);
            ll_call_state.setVisibility(View.GONE);
            // 设置铃声
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            outgoing = soundPool.load(getActivity(), R.raw.avchat_ring, 1);

            handler.postDelayed(new Runnable() {
                public void run() {
                    streamID = playMakeCallSounds();
                }
            }, 300);
        }
    }


    /**
     * 使Ringtone触发重复
     */
    private void setRingtoneRepeat(Ringtone ringtone) {
        // Uses reflection to read the private mLocalPlayer MediaPlayer from the Ringtone and turn
        // looping on. If the field is missing or not accessible, only a stack trace is printed.
        Class<Ringtone> clazz = Ringtone.class;
        Field field;
        try {
            field = clazz.getDeclaredField("mLocalPlayer");
            field.setAccessible(true);
            MediaPlayer mediaPlayer = (MediaPlayer) field.get(ringtone);
            mediaPlayer.setLooping(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks for the remote surface: they switch rendering on and off with the surface
     * lifecycle, pass size changes to callHelper, and dial the outgoing call.
     */
    class OppositeCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);

            callHelper.setRenderFlag(true);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Every size change is forwarded, because the SDK needs the current width, height and
            // format to render the remote video.
            callHelper.onWindowResize(width, height, format);

            // Dials only for an outgoing call and only while the start flag is false. After a
            // successful dial the flag blocks further dials on later size changes. If the service
            // is not ready, the flag stays false and the next surfaceChanged tries again.
            if (!cameraHelper.isStarted() && !isInComingCall) {
                try {
                    EMChatManager.getInstance().makeVideoCall(username);
                    cameraHelper.setStartFlag(true);
                } catch (EMServiceNotReadyException e) {
                    ToastUtil.showToast(getActivity(), R.string.Is_not_yet_connected_to_the_server);
                }
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            callHelper.setRenderFlag(false);
            LogUtils.e("VideoCallFragment", "SurfaceHolder : surfaceDestroyed");
        }
    }

    /**
     * Callbacks for the local preview surface. On first creation capture starts; after onStop it
     * resumes and the go-back flag is cleared.
     */
    class LocalCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (!isFragmentGoBack) {
                cameraHelper.startCapture();
            } else {
                cameraHelper.resumeCapture();
                isFragmentGoBack = false;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }

    @Override
    public VideoCallPresenter createPresenter() {
        return new VideoCallPresenter();
    }

    /**
     * Only logs the status that was sent.
     */
    @Override
    public void sendVideoStatusSuccess(String status) {
        LogUtils.e("VideoCallFragment", "status: " + status);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onError(String errorStr, int errorCode) {

    }

    /**
     * 注册语音通话的状态监听
     */
    void addCallStateListener() {

        // SDK callbacks may arrive off the UI thread, so every view change is posted with
        // runOnUiThread, while the listener calls run directly on the callback thread.
        callStateListener = new EMCallStateChangeListener() {

            @Override
            public void onCallStateChanged(CallState callState, CallError error) {
                LogUtils.e("VideoCallFragment", "callState: " + callState);
                LogUtils.e("VideoCallFragment", "error: " + error);

                switch (callState) {
                    // 正在连接对方
                    case CONNECTING:
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_call_state.setVisibility(View.VISIBLE);
                                callStateTextView.setText(R.string.Are_connected_to_each_other);
                            }
                        });
                        break;
                    // 双方已经建立连接
                    case CONNECTED:
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                callStateTextView.setText(R.string.have_connected_with);
                            }
                        });

                        // Only the caller reports DIAL, with its own uid as the first argument and
                        // to_uid as the second.
                        if (!isInComingCall) {
                            presenter.sendVideoStatus(readPreference("PROP_KEY_USER_UID"), to_uid, house_id, VIDEO_STATUS_1_DIAL);
                        }

                        break;

                    // 电话接通成功
                    case ACCEPTED:
                        // On acceptance the ring stops (any exception is ignored), the speaker
                        // turns on, callingState becomes NORMAL, the background and status layout
                        // hide, and the local preview appears.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 电话开始
                                try {
                                    // 停止打电话声音
                                    if (soundPool != null) {
                                        soundPool.stop(streamID);
                                    }
                                } catch (Exception e) {
                                }
                                openSpeakerOn();
                                isHandsfreeState = true;
                                callingState = CallingState.NORMAL;

                                iv_house_bg.setVisibility(View.GONE);

                                localSurface.setVisibility(View.VISIBLE);
                                ll_call_state.setVisibility(View.GONE);
                            }
                        });
                        // This is called on the SDK callback thread, and possibly before the
                        // posted UI changes have run.
                        if (mOnVideoCallStatusChangeLisenter != null)
                            mOnVideoCallStatusChangeLisenter.videoCallConnected(isInComingCall);
                        break;

                    // An unstable network does not end the call.
                    case NETWORK_UNSTABLE:
                        break;
                    // Builds the end-of-call message and chooses which listener method to notify
                    // from the error code.
                    case DISCONNNECTED:
                        LogUtils.e("VideoCallFragment", "DISCONNNECTED callState: " + callState);
                        LogUtils.e("VideoCallFragment", "DISCONNNECTED error: " + error);

                        final CallError fError = error;
                        // Attachment is checked both before posting and inside the task, because
                        // the view can detach before the task runs.
                        if (isViewAtached()) {
                            // 电话断了
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isViewAtached) {
                                        String s1 = getResources().getString(R.string.The_other_party_refused_to_accept);
                                        String s2 = getResources().getString(R.string.Connection_failure);
                                        String s3 = getResources().getString(R.string.The_other_party_is_not_online);
                                        String s4 = getResources().getString(R.string.The_other_is_on_the_phone_please);
                                        String s5 = getResources().getString(R.string.The_other_party_did_not_answer);
                                        String s6 = getResources().getString(R.string.hang_up);
                                        String s7 = getResources().getString(R.string.The_other_is_hang_up);
                                        String s8 = getResources().getString(R.string.did_not_answer);
                                        String s9 = getResources().getString(R.string.Has_been_cancelled);

                                        callStateTextView.setVisibility(View.VISIBLE);

                                        // Dropping the preview's z-order lets the status text and
                                        // background show above it.
                                        localSurface.setZOrderMediaOverlay(false);
                                        localSurface.setZOrderOnTop(false);
                                        // With no error, the call ends without new text and is
                                        // reported as rejected only if isRefused was set locally.
                                        if (fError == CallError.ERROR_NONE) {
                                            if (isRefused) {
                                                //我方已拒绝接听
                                                if (mOnVideoCallStatusChangeLisenter != null)
                                                    mOnVideoCallStatusChangeLisenter.videoCallRejected(isInComingCall);
                                            } else {
                                                //通话断开
                                                if (mOnVideoCallStatusChangeLisenter != null)
                                                    mOnVideoCallStatusChangeLisenter.disVideoCallConnected(isInComingCall);
                                            }
                                        } else if (fError == CallError.REJECTED) {
                                            // 已拒绝
                                            callingState = CallingState.BEREFUESD;
                                            callStateTextView.setText(s1);
                                            if (mOnVideoCallStatusChangeLisenter != null)
                                                mOnVideoCallStatusChangeLisenter.videoCallRejected(isInComingCall);
                                        } else {
                                            if (fError == CallError.ERROR_TRANSPORT) {
                                                callStateTextView.setText(s2);
                                            } else if (fError == CallError.ERROR_INAVAILABLE) {
                                                callingState = CallingState.OFFLINE;
                                                callStateTextView.setText(s3);
                                            } else if (fError == CallError.ERROR_BUSY) {
                                                callingState = CallingState.BUSY;
                                                callStateTextView.setText(s4);
                                            } else if (fError == CallError.ERROR_NORESPONSE) {
                                                callingState = CallingState.NORESPONSE;
                                                callStateTextView.setText(s5);
                                            } else {
                                                // A generic error is handled as follows. An answered
                                                // incoming call keeps the hanging-up text if this
                                                // side ended it, and otherwise shows s7. An
                                                // unanswered incoming call shows s8. An outgoing
                                                // call never sets isAnswered, so it shows s6 if
                                                // ACCEPTED had set callingState to NORMAL, and s9
                                                // with CANCED if not.
                                                boolean anserred = isAnswered;
                                                if (anserred) {
                                                    callingState = CallingState.NORMAL;
                                                    if (!endCallTriggerByMe) {
                                                        callStateTextView.setText(s7);
                                                    }
                                                } else {
                                                    if (isInComingCall) {
                                                        callingState = CallingState.UNANSWERED;
                                                        callStateTextView.setText(s8);
                                                    } else {
                                                        if (callingState != CallingState.NORMAL) {
                                                            callingState = CallingState.CANCED;
                                                            callStateTextView.setText(s9);
                                                        } else {
                                                            callStateTextView.setText(s6);
                                                        }
                                                    }
                                                }
                                            }
                                            // Every error other than ERROR_NONE and REJECTED is
                                            // reported as a disconnect.
                                            if (mOnVideoCallStatusChangeLisenter != null)
                                                mOnVideoCallStatusChangeLisenter.disVideoCallConnected(isInComingCall);
                                        }
                                    }
                                }
                            });
                        }

                        break;
                    // Any call state not handled above marks the call as refused and reports a
                    // rejection.
                    default:
                        callingState = CallingState.BEREFUESD;
                        if (mOnVideoCallStatusChangeLisenter != null)
                            mOnVideoCallStatusChangeLisenter.videoCallRejected(isInComingCall);
                        break;
                }
            }
        };

        EMChatManager.getInstance().addVoiceCallStateChangeListener(callStateListener);
    }

    /**
     * 挂断电话
     */
    public void hangupCall() {

        // The caller's uid always comes first: an incoming call sends (to_uid, own uid), an
        // outgoing call sends (own uid, to_uid).
        if (isInComingCall) {
            presenter.sendVideoStatus(to_uid, readPreference("PROP_KEY_USER_UID"), house_id, VIDEO_STATUS_4_HUNGUP);
        } else {
            presenter.sendVideoStatus(readPreference("PROP_KEY_USER_UID"), to_uid, house_id, VIDEO_STATUS_4_HUNGUP);
        }

        // If endCall succeeds, the DISCONNECTED callback finishes the work. If it throws, a record
        // is saved and the disconnect is reported directly.
        if (!isDetached()) {
            if (soundPool != null) {
                soundPool.stop(streamID);
            }
            endCallTriggerByMe = true;
            ll_call_state.setVisibility(View.VISIBLE);
            iv_house_bg.setVisibility(View.VISIBLE);
            callStateTextView.setText(getResources().getString(R.string.hanging_up));
            try {
                EMChatManager.getInstance().endCall();
            } catch (Exception e) {
                e.printStackTrace();
                saveCallRecord(1);
                if (mOnVideoCallStatusChangeLisenter != null)
                    mOnVideoCallStatusChangeLisenter.disVideoCallConnected(isInComingCall);
            }
        }
    }


    public void refuseCall() {

        // Only an incoming call reports a refusal to the presenter.
        if (isInComingCall) {
            presenter.sendVideoStatus(to_uid, readPreference("PROP_KEY_USER_UID"), house_id, VIDEO_STATUS_3_REFUSE);
        }


        if (ringtone != null)
            ringtone.stop();
        try {
            // The flag is set before rejectCall so that the later ERROR_NONE disconnect counts as
            // a rejection. If rejectCall throws, the rejection is reported here instead.
            isRefused = true;
            EMChatManager.getInstance().rejectCall();
        } catch (Exception e1) {
            e1.printStackTrace();
            saveCallRecord(1);
            isRefused = true;
            if (mOnVideoCallStatusChangeLisenter != null)
                mOnVideoCallStatusChangeLisenter.videoCallRejected(isInComingCall);
        }

        // Set last, whether or not rejectCall succeeded.
        callingState = CallingState.REFUESD;
    }

    /**
     * 接听电话
     */
    public void answerCall() {
        if (isInComingCall) {
            LogUtils.e("VideoCallFragment", "uid 1 : " + to_uid);

            LogUtils.e("VideoCallFragment", "uid 2 : " + readPreference("PROP_KEY_USER_UID"));
            // Reports AGREE with the caller's uid (to_uid) first.
            presenter.sendVideoStatus(to_uid, readPreference("PROP_KEY_USER_UID"), house_id, VIDEO_STATUS_2_AGREE);
        }

        if (ringtone != null)
            ringtone.stop();
        // The answer and the camera start flag are set inside the try, so isAnswered becomes true
        // only if answerCall did not throw. On failure the method returns before showing the
        // preview.
        if (isInComingCall) {
            try {
                ll_call_state.setVisibility(View.VISIBLE);
                callStateTextView.setText("正在接听...");
                EMChatManager.getInstance().answerCall();
                // 需要开启视频捕捉
                cameraHelper.setStartFlag(true);
                openSpeakerOn();
                isAnswered = true;
                isHandsfreeState = true;
            } catch (Exception e) {
                e.printStackTrace();
                saveCallRecord(1);
                if (mOnVideoCallStatusChangeLisenter != null)
                    mOnVideoCallStatusChangeLisenter.videoCallRejected(isInComingCall);
                return;
            }
        }
        // Reached directly for an outgoing call, and after a successful answer for an incoming
        // one.
        localSurface.setVisibility(View.VISIBLE);
    }

    /**
     * 切换免提
     */
    private void handFree() {

        // Toggles the speaker and keeps isHandsfreeState in step with it.
        if (isHandsfreeState) {
            // 关闭免提
            closeSpeakerOn();
            isHandsfreeState = false;
        } else {
            openSpeakerOn();
            isHandsfreeState = true;
        }
    }

    public void mute() {
        // Toggles microphone mute through audioManager; isMuteState mirrors the current state.
        if (isMuteState) {
            // 关闭静音
            audioManager.setMicrophoneMute(false);
            isMuteState = false;
        } else {
            audioManager.setMicrophoneMute(true);
            isMuteState = true;
        }
    }

    /**
     * 切换摄像头
     */
    public void shiftCamera() {
        // Switches cameras and then sets the start flag, so the outgoing dial check in
        // surfaceChanged stays off.
        cameraHelper.shiftCamera();
        cameraHelper.setStartFlag(true);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();

    }

    @Override
    public void onStop() {
        // Lets LocalCallback resume capture, rather than start it, when the surface comes back.
        isFragmentGoBack = true;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions during release are swallowed; endCall sits outside the try so that it still
        // runs if releasing fails.
        try {
            callHelper.setSurfaceView(null);
            cameraHelper.stopCapture();
            oppositeSurface = null;
            localSurface = null;
            cameraHelper = null;
        } catch (Exception e) {
        }
        EMChatManager.getInstance().endCall();
    }

    /**
     * The connected method is called on ACCEPTED. The rejected method is called on REJECTED, on
     * refusal, on unhandled states and when answering fails. The disconnect method is called
     * otherwise. Each call passes whether the call was incoming.
     */
    public interface OnVideoCallStatusChangeLisenter {
        public void videoCallConnected(boolean isInComing);

        public void videoCallRejected(boolean isInComing);

        public void disVideoCallConnected(boolean isInComing);
    }

    public void setOnVideoCallStatusChangeLisenter(OnVideoCallStatusChangeLisenter lisenter) {
        mOnVideoCallStatusChangeLisenter = lisenter;
    }


}
