/*
 * Lets the user record, play, save and delete a single voice introduction whose labels are capped
 * at 120 seconds. Holding the record image drives VoiceRecorder through PressToSpeakListen, while
 * a Timer running Task counts seconds into the time label. A voice passed in the intent opens in
 * playback mode and is downloaded through the presenter when it has no local path. Saving uploads
 * the file, commits the returned url and length, caches the file on a worker thread and finishes
 * in mHandler on the main thread. Deleting goes to the server only when a voice id is known.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.util.VoiceRecorder;
import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.UploadRequireParam;
import com.mt.qualanex.config.Constants;
import com.mt.qualanex.hx.utils.CommonUtils;
import com.mt.qualanex.module.main.bean.Photo;
import com.mt.qualanex.module.mine.data.cache.RecordCacheImpl;
import com.mt.qualanex.module.mine.event.VoiceEvent;
import com.mt.qualanex.module.mine.presenter.RecordPresenter;
import com.mt.qualanex.module.mine.request.DelRecordRequest;
import com.mt.qualanex.module.mine.request.FileRequest;
import com.mt.qualanex.module.mine.request.RecordRequest;
import com.mt.qualanex.module.mine.request.VoiceDownloadRequest;
import com.mt.qualanex.module.mine.response.DelRecordResponse;
import com.mt.qualanex.module.mine.response.RecordResponse;
import com.mt.qualanex.module.mine.response.VoiceDownloadResponse;
import com.mt.qualanex.module.mine.view.RecordView;
import com.mt.qualanex.module.register.dialog.DialogParams;
import com.mt.qualanex.module.register.dialog.MyTipDialog;
import com.mt.qualanex.module.register.response.FileResponse;
import com.mt.qualanex.utils.FileUtil;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the RecordView that RecordPresenter reports to: requests go out through presenter, and
 * results come back through the on...Success callbacks and showError.
 */
public class RecordActivity extends BaseMvpActivity<RecordView, RecordPresenter> implements RecordView {
    /**
     * Intent key for a serialized Photo describing an already saved voice.
     */
    public static final String EXTRA_KEY_VOICE="extra_key_voice";
    public static final int RECORD_AUDIO__REQUEST_CODE = 0;
    /**
     * Bundle keys under which onSaveInstanceState stores the recorder's file path and length;
     * onCreate reads them back.
     */
    public static final String KEY_VOICE_PATH = "key_voice_path";
    public static final String KEY_VOICE_LENGTH = "key_voice_length";

    @Bind(R.id.iv_record)
    ImageView iv_record;
    @Bind(R.id.iv_voice)
    ImageView iv_voice;
    @Bind(R.id.ll_voice_op)
    LinearLayout ll_voice_op;
    @Bind(R.id.fl_play_voice)
    FrameLayout fl_play_voice;
    @Bind(R.id.tv_voice_tip)
    TextView tv_voice_tip;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_real_time)
    TextView tv_real_time;
    private VoiceRecorder voiceRecorder;
    private AnimationDrawable voiceAnimation;
    private MediaPlayer mediaPlayer;
    private boolean isPlaying;
    private Timer timer;
    private Task task;
    /**
     * Held only while the record image is pressed; each release path checks isHeld first.
     */
    private PowerManager.WakeLock wakeLock;
    MyTipDialog permissionDialog;
    /**
     * Local file that can be played or uploaded. It is set by a finished recording, restored
     * state, the intent's local path or a completed download; while it is empty, play shows a wait
     * message and save does nothing.
     */
    private String voicePath;
    /**
     * Length in seconds as recorded or parsed, sent with the upload; unlike the labels it is not
     * capped at 120.
     */
    private int voiceLength;
    /**
     * Server id of the saved voice. When it is non-empty, delete goes through the server; when
     * empty, only the local copy is removed.
     */
    private String voiceId;


    private RecordCacheImpl recordCache;
    /**
     * Url of the voice from the intent, used as the cache key when deleting; if it is empty, the
     * file at voicePath is deleted instead.
     */
    private String voiceUrl = "";

    @Override
    public void setTitle() {
        tvTitle.setText("交友期望介绍");
    }

    @NonNull
    @Override
    public RecordPresenter createPresenter() {
        return new RecordPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_record);
        recordCache=new RecordCacheImpl();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        voiceRecorder = new VoiceRecorder(new Handler());
        // Recording is driven by touch rather than click, so pressing the image starts it and
        // releasing stops it.
        iv_record.setOnTouchListener(new PressToSpeakListen());
        // Only the path and length of an earlier recording survive recreation; the recorder itself
        // is built new above.
        if (savedInstanceState != null) {
            voicePath = savedInstanceState.getString(KEY_VOICE_PATH);
            voiceLength = savedInstanceState.getInt(KEY_VOICE_LENGTH);
        }
        timer = new Timer();
        Photo voice= (Photo) getIntent().getSerializableExtra(EXTRA_KEY_VOICE);
        // A voice counts as existing only when it has an image entry with a non-empty url;
        // otherwise the screen starts in recording mode with a 0" label.
        if(voice!=null&&voice.getImg()!=null&& !TextUtils.isEmpty(voice.getImg().getUrl())){
            voiceId=voice.getImg().getId()+"";
            voiceUrl=voice.getImg().getUrl();
            tv_time.setText(voice.getSize()+"\"");
            tv_time.setVisibility(View.GONE);
            String size=voice.getSize();
            // Only the label is capped at 120 seconds; voiceLength below keeps the full parsed
            // value. A non-numeric size is shown on the label as it is.
            try {
                if(Integer.parseInt(size)>120){
                    size="120";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            tv_real_time.setText(size+"\"");
            tv_voice_tip.setVisibility(View.GONE);
            iv_record.setVisibility(View.GONE);
            fl_play_voice.setVisibility(View.VISIBLE);
            ll_voice_op.setVisibility(View.VISIBLE);
            // If size is not a number, voiceLength keeps its prior value: zero, or the length
            // restored from the bundle.
            try {
                voiceLength=Integer.parseInt(voice.getSize());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without a local copy the file is fetched, and voicePath stays unset until
            // onDownloadRecordSuccess.
            if(TextUtils.isEmpty(voice.getLocalPath())){
                presenter.downloadRecordVoice(buildDownloadRequest(voice.getImg().getUrl()));
            }else{
                voicePath=voice.getLocalPath();
            }
            // The is_record_voice preference tracks whether a saved voice exists: 1 here and after
            // a successful commit, empty on a fresh screen or after deletion.
            writePreference("is_record_voice","1");
        }else{
            tv_time.setText("0\"");
            writePreference("is_record_voice","");
        }
    }

    /**
     * Every download targets the same folder and file name.
     */
    private VoiceDownloadRequest buildDownloadRequest(String url) {
        VoiceDownloadRequest request=new VoiceDownloadRequest();
        request.setUrl(url);
        request.setFold(Constants.APP_FOLDER);
        request.setFileName("voice_record.amr");
        return request;
    }

    @OnClick({R.id.tv_left, R.id.fl_play_voice, R.id.tv_save, R.id.tv_del})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.fl_play_voice:
                // A second tap while playing stops playback instead of restarting it.
                if(TextUtils.isEmpty(voicePath)){
                    showError("正在下载录音,请稍等!");
                }else{
                    if (isPlaying) {
                        stopPlayVoice();
                    } else {
                        playVoice(voicePath);
                    }
                }

                break;
            case R.id.tv_save:
                if(!TextUtils.isEmpty(voicePath)){
                    uploadVoice(buildFileRequest(voicePath));
                }

                break;
            case R.id.tv_del:
                // Playback is stopped before the file is removed or the server delete starts.
                stopPlayVoice();
                // Without a server id the voice was never saved, so only the local copy is removed
                // and the screen returns to recording mode at once. Otherwise that cleanup waits
                // for onDelVoiceSuccess.
                if(TextUtils.isEmpty(voiceId)){
                    delLocalFile();
                    prepareRecordVoice();
                }else{
                    delVoice(buildDelRequest(voiceId));
                }

                break;
        }
    }
    /**
     * Removes the cached copy by url when the voice came from the intent, otherwise deletes the
     * file at voicePath; any failure is only printed.
     */
    private void delLocalFile() {
        try {
            if(!TextUtils.isEmpty(voiceUrl)){
                recordCache.remove(voiceUrl);
            }else{
                File file=new File(voicePath);
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DelRecordRequest buildDelRequest(String voiceId) {
        DelRecordRequest request=new DelRecordRequest();
        request.setId(voiceId);
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setApiVersion(MYApi.getApiVersion());
        return request;
    }

    /**
     * The size field carries voiceLength, the uncapped length; the mb and cb values come from
     * FileUtil.
     */
    private FileRequest buildFileRequest(String voicePath) {
        FileRequest request = new FileRequest();
        request.setPath(voicePath);
        request.setApiVersion(MYApi.getApiVersion());
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        UploadRequireParam params=FileUtil.buildUploadRequireParam();
        request.setMb(params.getMb());
        request.setCb(params.getCb());
        request.setSize(voiceLength+"");
        return request;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is stored only once the recorder has a file path, so a screen that never recorded
        // restores nothing.
        if (voiceRecorder != null && !TextUtils.isEmpty(voiceRecorder.getVoiceFilePath())) {
            outState.putString(KEY_VOICE_PATH, voiceRecorder.getVoiceFilePath());
            outState.putInt(KEY_VOICE_LENGTH, voiceLength);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 按住说话
     */
    class PressToSpeakListen implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    tv_voice_tip.setText("松开停止录音");
                    // Without external storage, recording is refused with a toast and the gesture
                    // is not consumed.
                    if (!CommonUtils.isExitsSdcard()) {
                        String st4 = getResources().getString(R.string.Send_voice_need_sdcard_support);
                        Toast.makeText(RecordActivity.this, st4, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    try {
                        v.setPressed(true);
                        wakeLock.acquire();
                        if(isPlaying){
                            stopPlayVoice();
                        }
                        // A new Timer is needed on each press because the previous one was
                        // cancelled on release, and a cancelled Timer cannot schedule again.
                        timer = new Timer();

                        // The current time in milliseconds is the file name, so each recording
                        // gets its own file.
                        voiceRecorder.startRecording(null, "" + System.currentTimeMillis(), getApplicationContext());
                        // time restarts at zero and Task adds one per second, first ticking one
                        // second after the press.
                        time=0;
                        task = new Task();
                        timer.schedule(task, 1000, 1000);
                        LogUtils.e("RecordActivity", "ACTION_DOWN");
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        v.setPressed(false);
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        if (voiceRecorder != null)
                            voiceRecorder.discardRecording();
                        showRecordPermissionDialog();
                        return false;
                    }

                case MotionEvent.ACTION_MOVE:

                    LogUtils.e("RecordActivity", "ACTION_MOVE");
                    return true;
                case MotionEvent.ACTION_UP:
                    tv_voice_tip.setText("按住开始录音");
                    v.setPressed(false);
                    timer.cancel();
                    if (wakeLock.isHeld())
                        wakeLock.release();
                    // A release above the top edge of the image (negative y) throws the recording
                    // away; a release anywhere else keeps it.
                    if (event.getY() < 0) {
                        // discard the recorded audio.
                        voiceRecorder.discardRecording();

                    } else {
                        // stop recording and keep the voice file
                        String st1 = getResources().getString(R.string.Recording_without_permission);
                        String st2 = "录音介绍不能少于3秒，请重新录制";
                        String st3 = getResources().getString(R.string.send_failure_please);
                        try {
                            // Traced by result: 45 hides the counter, labels 45" and keeps the
                            // file; 150 stores voiceLength 150 but labels 120"; 2 shows the
                            // too-short toast and resets the counter to 0".
                            int length = voiceRecorder.stopRecoding();
                            if (length >= 3) {
                                voiceLength=length;
                                tv_time.setVisibility(View.GONE);
                                if(length>120){
                                    length=120;
                                }
                                tv_real_time.setText(length+"\"");
                                tv_voice_tip.setVisibility(View.GONE);
                                iv_record.setVisibility(View.GONE);
                                fl_play_voice.setVisibility(View.VISIBLE);
                                ll_voice_op.setVisibility(View.VISIBLE);
                                voicePath = voiceRecorder.getVoiceFilePath();
                            } else if (length == -1011) {
                                // recorder produced no valid file, most likely no record permission
                                ToastUtil.showToast(RecordActivity.this, st1);
                                tv_time.setText("0\"");
                            } else {
                                ToastUtil.showToast(RecordActivity.this, st2);
                                tv_time.setText("0\"");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(RecordActivity.this, st3);
                            tv_time.setText("0\"");
                        }

                    }
                    LogUtils.e("RecordActivity", "ACTION_UP");
                    return true;
                // The timer is null-checked here because onPause sets it to null.
                case MotionEvent.ACTION_CANCEL:
                    tv_voice_tip.setText("按住开始录音");
                    v.setPressed(false);
                    if (timer != null)
                        timer.cancel();
                    if (wakeLock.isHeld())
                        wakeLock.release();
                    if (voiceRecorder != null)
                        voiceRecorder.discardRecording();
                    LogUtils.e("RecordActivity", "ACTION_CANCEL");
                    return false;
                // Any other action also discards the recording in progress.
                default:
                    if (voiceRecorder != null)
                        voiceRecorder.discardRecording();
                    return false;
            }
        }
    }

    /**
     * A missing file is skipped silently. Sound goes to the ring stream with the speaker on.
     * isPlaying is set before prepare, so a failing prepare or start sets it back to false in the
     * catch.
     */
    public void playVoice(String filePath) {
        if (!(new File(filePath).exists())) {
            return;
        }
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        am.setMode(AudioManager.MODE_NORMAL);
        am.setSpeakerphoneOn(true);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        try {
            mediaPlayer.setDataSource(filePath);
            isPlaying = true;
            mediaPlayer.prepare();
            // On natural completion the player is released and set to null first, so stopPlayVoice
            // then only resets the animation, icon and flag.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopPlayVoice(); // stop animation
                }

            });
            mediaPlayer.start();
            showAnimation();
        } catch (Exception e) {
            isPlaying = false;
        }
    }

    // show the voice playing animation
    private void showAnimation() {
        // Setting the animation resource makes the image's drawable an AnimationDrawable, which is
        // then fetched and started.
        iv_voice.setImageResource(R.anim.anim_ta_voice);
        voiceAnimation = (AnimationDrawable) iv_voice.getDrawable();
        voiceAnimation.start();

    }

    // stop animation and playback
    public void stopPlayVoice() {
        // Works whether or not anything is playing. The icon returns to its still frame, and an
        // IllegalStateException from the player is ignored.
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        iv_voice.setImageResource(R.drawable.ta_voice_3);
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (IllegalStateException e) {
            }
        }
        isPlaying = false;
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void uploadVoice(FileRequest request) {
        presenter.uploadVoice(request);
    }

    @Override
    public void onUploadVoiceSuccess(FileResponse response) {
        dismissWaitingDialog();
        // The server's url and length are wrapped in a small JSON string; for url U and length 45
        // it is {"pic":"U","size":"45"}.
        commitData(buildRecordRequest("{\"pic\":\"" + response.getUrl()+ "\",\"size\":\"" + response.getVoiceLength()+"\"}", response.getVoiceLength()));
    }

    private RecordRequest buildRecordRequest(String json, String voiceLength) {
        RecordRequest request=new RecordRequest();
        request.setApiVersion(MYApi.getApiVersion());
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setUrl(json);
        request.setSize(voiceLength);
        return request;
    }

    @Override
    public void commitData(RecordRequest request) {
        presenter.commitData(request);
    }

    @Override
    public void onCommitDataSuccess(final RecordResponse response) {
        writePreference("is_record_voice","1");
        // The response is stored before the worker starts so that mHandler can read the saved
        // voice afterwards.
        mRecordResponse = response;
        // Reading the file into the cache runs off the main thread. Message 1 is sent whether or
        // not caching succeeded, so the save always completes in mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    VoiceDownloadResponse resp=new VoiceDownloadResponse();
                    FileInputStream ips=new FileInputStream(new File(voicePath));
                    resp.setInputStream(ips);
                    resp.setUrl(response.getVoice().getImg().getUrl());
                    recordCache.put(resp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(1);

            }
        }).start();

    }

    @Override
    public void delVoice(DelRecordRequest request) {
        presenter.delVoice(request);
    }

    @Override
    public void onDelVoiceSuccess(DelRecordResponse response) {
        // After the server delete, the preference is cleared and voiceId emptied, so later deletes
        // stay local. The local copy is then removed, listeners get VoiceEvent type 1, and the
        // screen returns to recording mode.
        writePreference("is_record_voice","");
        showError("删除成功");
        voiceId="";
        delLocalFile();
        EventBus.getDefault().post(new VoiceEvent(1,null));
        prepareRecordVoice();

    }

    @Override
    public void onDownloadRecordSuccess(VoiceDownloadResponse response) {
        // From here on, play and save can use the downloaded file.
        voicePath=response.getPath();
    }

    @Override
    public void reloadRecord(String url) {
        // Starts the same download as onCreate, for the url given.
        presenter.downloadRecordVoice(buildDownloadRequest(url));
    }

    /**
     * Returns the screen to recording mode with the counter at 0".
     */
    private void prepareRecordVoice(){
        ll_voice_op.setVisibility(View.GONE);
        tv_voice_tip.setVisibility(View.VISIBLE);
        fl_play_voice.setVisibility(View.GONE);
        iv_record.setVisibility(View.VISIBLE);
        tv_time.setVisibility(View.VISIBLE);
        tv_time.setText("0\"");
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(this, msg);
        dismissWaitingDialog();
    }

    /**
     * Runs on the main thread after the cache write. It stores the new server id, so a later
     * delete goes to the server, and posts VoiceEvent type 0 with the saved voice.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            voiceId=mRecordResponse.getVoice().getId()+"";
            ToastUtil.showToast(RecordActivity.this, "保存成功");
            dismissWaitingDialog();
            EventBus.getDefault().post(new VoiceEvent(0,mRecordResponse.getVoice()));
        }
    };
    private RecordResponse mRecordResponse;

    /**
     * Shown when starting a recording throws; the confirm button only closes it.
     */
    private void showRecordPermissionDialog(){
        permissionDialog=new MyTipDialog();
        DialogParams params=new DialogParams();
        params.setMsg("麦克风没有声音,可能是贵圈的录音权限被禁.在手机的设置->应用->贵圈->权限管理->录音->设为允许。");
        params.setConfirmButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
            }
        });
        permissionDialog.setDialogParams(params);
        permissionDialog.show(getSupportFragmentManager(),"MyTipDialog");

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e("RecordActivity","onPause");
        LogUtils.e("RecordActivity","voiceRecorder.isRecording(): "+voiceRecorder.isRecording());
        // An ongoing recording is stopped without reading its length, so no result view is shown
        // for it.
        if(voiceRecorder.isRecording()) {
            voiceRecorder.stopRecoding();
        }
        iv_record.setPressed(false);
        // The timer is cancelled and dropped; the next press creates a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        tv_time.setText("0\"");
        // Playback is stopped on pause only when a saved voice id exists.
        if(!TextUtils.isEmpty(voiceId)){
            stopPlayVoice();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(permissionDialog!=null){
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
            // activity's state has been saved.
            permissionDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Counts recording seconds on the Timer thread and stops its timer once 120 is reached; label
     * updates go through runOnUiThread because views may only be touched on the main thread. For
     * example, at 119 the next tick makes time 120 and shows 120", and the tick after that cancels
     * the timer.
     */
    private class Task extends TimerTask {

        @Override
        public void run() {
            if(time>=120){
                if (timer != null)
                timer.cancel();
            }else{
                time++;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(time>=120){
                            time=120;
                        }
                        tv_time.setText(time+"\"");
                    }
                });
            }

            LogUtils.e("RecordActivity","time "+time);
        }
    }
    /**
     * Seconds counted by Task for the current recording, reset to zero on each press.
     */
    private int time;
}
