/*
 * Runs a one-to-one chat screen on top of the chat SDK's conversation for toChatUsername, which
 * initChatUser must derive before anything else can be looked up. The messages list is a snapshot
 * of that conversation, and it is rebuilt by loadMessages after every change: a send, a send
 * callback, an incoming message from the other side, or a clear. Each send goes through
 * sendMessage or doSend, and both refuse while notAuthMsg is set, so the server's refusal blocks
 * text, voice, pictures and resends alike. Adapter rows post ResendEvent and ChatPhotoPreviewEvent
 * on the default EventBus, and the ChatView handlers act on them using the shared messages,
 * previewImageMessages and playingMsgId state.
 */
package com.mt.qualanex.hx.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.VoiceRecorder;
import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.common.bean.PaymentTip;
import com.mt.qualanex.common.dialog.MessageDialog;
import com.mt.qualanex.common.dialog.PaymentTipDialog;
import com.mt.qualanex.common.dialog.SingleSeleteDialogFragment;
import com.mt.qualanex.common.event.SingleContentEvent;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.config.Constants;
import com.mt.qualanex.hx.ChatPresenter;
import com.mt.qualanex.hx.ChatView;
import com.mt.qualanex.hx.applib.controller.HXSDKHelper;
import com.mt.qualanex.hx.event.ChatPhotoPreviewEvent;
import com.mt.qualanex.hx.event.ResendEvent;
import com.mt.qualanex.hx.event.SmsImageReadEvent;
import com.mt.qualanex.hx.utils.CommonUtils;
import com.mt.qualanex.hx.utils.DateUtils;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.mine.MYBasePhotoPreviewActivity;
import com.mt.qualanex.module.mine.MYPhotoPreviewActivity;
import com.mt.qualanex.module.mine.bean.MYPhotoModel;
import com.mt.qualanex.module.msg.bean.Contact;
import com.mt.qualanex.module.msg.dao.ContactDao;
import com.mt.qualanex.utils.EventUtil;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * One-to-one chat with the user in "extra_key_user" (chat name md5(uid) in lower case): text,
 * voice (hold to talk) and pictures from the album. The chat partner is checked once
 * (ChatPresenter.isTaAuth, /user/auth_chat); when the server refuses, its message is shown and
 * nothing can be sent. A failed message is sent again from its mark (ResendEvent); a picture
 * opens the photo preview (ChatPhotoPreviewEvent), a file ShowNormalFileActivity. Received
 * pictures stay unread until they are seen in the preview (SmsImageReadEvent). What is left in
 * the input box is kept as the contact's draft. A new conversation starts with my greeting (pref
 * "pref_key_chat_hello"), if I set one, once the server allows the chat.
 */
public class ChatActivity extends BaseMvpActivity<ChatView, ChatPresenter> implements ChatView, View.OnClickListener,
        PaymentTipDialog.OnPaymentTipClickListener {

    /**
     * Log tag for failed read acks, failed sends and voices that cannot be played.
     */
    private static final String TAG = "ChatActivity";

    /**
     * "needFeedback" of the photo preview: report each picture seen (SmsImageReadEvent).
     */
    public static final int NEED_FEEDBACK = 1;

    /**
     * Holds a Serializable UserInfo; if it is missing or has no uid, onCreate closes the screen at
     * once.
     */
    public static final String EXTRA_KEY_USER = "extra_key_user";
    /**
     * Read in onCreate into chatType; when the extra is absent it defaults to CHAT_TYPE_SINGLE.
     */
    public static final String EXTRA_KEY_CHAT_TYPE = "extra_key_chat_type";
    public static final int CHAT_TYPE_SINGLE = 1;

    /**
     * edit_type of the "more" menu (SingleSeleteDialogFragment) of this screen.
     */
    public static final int EDIT_TYPE_CHAT_MORE = 3;
    /**
     * The menu labels also serve as keys: handleSingleContentEvent compares the chosen text with
     * these constants, so editing a label changes both what is shown and what is matched.
     */
    private static final String MORE_PROFILE = "查看TA的资料";
    private static final String MORE_HELLO = "设置招呼语";
    private static final String MORE_REPORT = "举报";
    private static final String MORE_CLEAR = "清空聊天记录";

    /**
     * onActivityResult sends the picked photos only for this request code.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1024;
    /** a time line is shown when more than this passed since the message before */
    private static final long TIME_LINE_INTERVAL = 5 * 60 * 1000;

    /** chat name of the other side */
    protected String toChatUsername;
    /** app uid of the other side */
    protected String taUid;
    /** the other side's profile; null for the customer service */
    protected UserInfo ta;
    protected int chatType = CHAT_TYPE_SINGLE;
    /**
     * Local contact row for toChatUsername; it may be null. It supplies the title, the
     * received-side avatar and the saved draft.
     */
    protected Contact contact;

    private ListView lv_messages;
    private EditText et_content;
    private TextView tv_voice_toggle;
    private TextView tv_press_to_speak;
    private TextView tv_recording_hint;

    /**
     * SDK conversation for toChatUsername; loadMessages copies from it and sendMessage appends new
     * outgoing messages to it.
     */
    private EMConversation conversation;
    /**
     * Backing list of MessageAdapter. It is cleared and refilled on each loadMessages rather than
     * patched, so positions in it change whenever the conversation changes.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter messageAdapter;
    /**
     * Kept so that onDestroy can unregister the same instance it registered.
     */
    private EMEventListener eventListener;

    private VoiceRecorder voiceRecorder;
    private MediaPlayer mediaPlayer;
    /**
     * Id of the voice message now playing, or null. The adapter labels that row as playing, and a
     * tap on the same row stops playback.
     */
    private String playingMsgId;

    /**
     * The server's reason why I may not chat with the other side; null while chatting is allowed.
     */
    private String notAuthMsg;

    /**
     * The pictures of the preview last opened, in its order.
     */
    private final List<EMMessage> previewImageMessages = new ArrayList<>();

    /**
     * Given to VoiceRecorder; onDestroy removes anything still queued on it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatType = getIntent().getIntExtra(EXTRA_KEY_CHAT_TYPE, CHAT_TYPE_SINGLE);
        // Must run first, because toChatUsername decides whether the screen opens at all and is
        // the key for the contact, the conversation and the draft.
        initChatUser();
        if (TextUtils.isEmpty(toChatUsername)) {
            ToastUtil.showToast(this, "聊天对象不存在");
            finish();
            return;
        }
        contact = ContactDao.getInstance().findByHxUid(toChatUsername);
        setContentView(R.layout.hx_activity_chat);
        initView();

        // Restores the saved draft and places the cursor at its end; for example, a 5-character
        // draft gives selection 5.
        if (contact != null && !TextUtils.isEmpty(contact.getDraft())) {
            et_content.setText(contact.getDraft());
            et_content.setSelection(contact.getDraft().length());
        }
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        // Needs messageAdapter from initView, so it must follow it.
        loadMessages();
        initEventListener();

        // The check is made only with a known uid and a logged-in user. Otherwise notAuthMsg stays
        // null, and nothing blocks sending.
        if (needAuthCheck() && !TextUtils.isEmpty(taUid) && MYApplication.getInstance().getLoginUser() != null) {
            presenter.isTaAuth(taUid);
        }
    }

    /**
     * Who the chat is with: the user in EXTRA_KEY_USER.
     */
    protected void initChatUser() {
        // A null user, or one without a base info or uid, leaves taUid and toChatUsername null,
        // which makes onCreate finish.
        ta = (UserInfo) getIntent().getSerializableExtra(EXTRA_KEY_USER);
        if (ta != null && ta.getBaseUserInfo() != null && !TextUtils.isEmpty(ta.getBaseUserInfo().getUid())) {
            taUid = ta.getBaseUserInfo().getUid();
            // The chat name is the lower-case hex MD5 of the uid, so the same uid always maps to
            // the same conversation, contact row and draft.
            toChatUsername = SystemUtil.md5Hex(taUid).toLowerCase();
        }
    }

    /**
     * Whether the server is asked if I may chat with the other side (/user/auth_chat).
     */
    protected boolean needAuthCheck() {
        // Always true here; an override that returns false skips the request in onCreate, which
        // leaves notAuthMsg null.
        return true;
    }

    /**
     * Whether the title offers the "more" menu (profile, greeting setup, report, clear).
     */
    protected boolean hasMoreMenu() {
        // Always true here; when it returns false, setTitle hides tvRight, so showMoreMenu cannot
        // be reached.
        return true;
    }

    /**
     * The title prefers the stored contact name, then the profile name from the intent, and
     * finally falls back to an empty string.
     */
    protected String getChatTitle() {
        if (contact != null && !TextUtils.isEmpty(contact.getName())) {
            return contact.getName();
        }
        if (ta != null && ta.getBaseUserInfo() != null) {
            return ta.getBaseUserInfo().getName();
        }
        return "";
    }

    @Override
    public void setTitle() {
        tvTitle.setText(getChatTitle());
        tvLeft.setOnClickListener(this);
        // The right title button is wired to onClick only when the menu exists; otherwise it is
        // hidden.
        if (hasMoreMenu()) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("更多");
            tvRight.setOnClickListener(this);
        } else {
            tvRight.setVisibility(View.GONE);
        }
    }

    private void initView() {
        lv_messages = (ListView) findViewById(R.id.lv_messages);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_voice_toggle = (TextView) findViewById(R.id.tv_voice_toggle);
        tv_press_to_speak = (TextView) findViewById(R.id.tv_press_to_speak);
        tv_recording_hint = (TextView) findViewById(R.id.tv_recording_hint);
        tv_voice_toggle.setOnClickListener(this);
        findViewById(R.id.tv_pic).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        // Voice input is driven entirely by touch events on this view; see PressToSpeakListener.
        tv_press_to_speak.setOnTouchListener(new PressToSpeakListener());

        // The recorder posts its updates through the activity's handler, so onDestroy can drop
        // them.
        voiceRecorder = new VoiceRecorder(handler);
        messageAdapter = new MessageAdapter();
        lv_messages.setAdapter(messageAdapter);
    }

    // ------------------------------------------------------------------ messages

    private void loadMessages() {
        // The list is cleared first so that repeated reloads never duplicate rows; a null
        // conversation gives an empty list.
        messages.clear();
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
        }
        // Read flags are set before notifying the adapter, so rows are drawn without a stale
        // unread dot.
        markReadExceptPictures();
        messageAdapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            // Scrolls to the newest message; this is skipped on an empty list, where the index
            // would be -1.
            lv_messages.setSelection(messages.size() - 1);
        }
    }

    /**
     * Everything received counts as read once shown, except pictures, which count when seen in
     * the preview.
     */
    private void markReadExceptPictures() {
        // Only received unread messages are acked, and pictures wait for
        // handleChatPhotoPreviewEvent or handSmsImageReadEvent.
        for (EMMessage message : messages) {
            if (message.direct == EMMessage.Direct.RECEIVE && message.isUnread()
                    && message.getType() != EMMessage.Type.IMAGE) {
                markRead(message);
            }
        }
    }

    private void markRead(EMMessage message) {
        // The local flag is cleared before the ack, so if the ack throws, the error is only logged
        // and the message still counts as read on this screen.
        message.setUnread(false);
        try {
            EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
        } catch (Exception e) {
            LogUtils.e(TAG, "ack failed: " + e);
        }
    }

    private void initEventListener() {
        eventListener = new EMEventListener() {
            @Override
            public void onEvent(EMNotifierEvent event) {
                // Ignores every other notifier event, and any event whose data is not a message.
                if (event.getEvent() != EMNotifierEvent.Event.EventNewMessage || !(event.getData() instanceof EMMessage)) {
                    return;
                }
                EMMessage message = (EMMessage) event.getData();
                // Only single-chat messages from the other side reload this list. Group messages
                // and messages from anyone else only trigger the notifier's vibration and tone.
                if (message.getChatType() == EMMessage.ChatType.Chat && toChatUsername.equals(message.getFrom())) {
                    // loadMessages touches the adapter and the list view, so it is posted to the
                    // UI thread instead of running in the listener.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadMessages();
                        }
                    });
                } else {
                    // Someone else wrote: only announced.
                    HXSDKHelper.getInstance().getNotifier().viberateAndPlayTone(message);
                }
            }
        };
        EMChatManager.getInstance().registerEventListener(eventListener);
    }

    private void sendGreetingIfNew() {
        // A greeting goes only into a conversation with no messages; a single earlier message
        // skips it, so reopening the chat never repeats it.
        if (conversation == null || conversation.getMsgCount() > 0) {
            return;
        }
        // Preference read through the base activity; an empty value means no greeting has been
        // set.
        String hello = readPreference(Constants.PREF_KEY_CHAT_HELLO);
        if (!TextUtils.isEmpty(hello)) {
            // Goes through sendMessage, so it carries the same sender attributes and the same
            // notAuthMsg block as a typed message.
            sendText(hello);
        }
    }

    private void sendText(String text) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        sendMessage(message);
    }

    private void sendVoice(String path, int length) {
        File file = new File(path);
        // A recording whose file is gone gives a failure toast and no message.
        if (!file.exists()) {
            ToastUtil.showToast(this, R.string.send_failure_please);
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
        message.addBody(new VoiceMessageBody(file, length));
        sendMessage(message);
    }

    private void sendImage(String path) {
        // An empty path or a missing file gives a toast, and no message is created.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ToastUtil.showToast(this, "图片不存在");
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        message.addBody(new ImageMessageBody(new File(path)));
        sendMessage(message);
    }

    /**
     * Addresses a new message to the other side with my name, avatar and uid, shows it and sends
     * it. Nothing is sent while the server refuses this chat.
     */
    protected void sendMessage(EMMessage message) {
        // One gate for text, voice, pictures and greetings: while the server refuses, the reason
        // is shown again and nothing is added to the conversation.
        if (notAuthMsg != null) {
            showNormalDialog(notAuthMsg);
            return;
        }
        message.setReceipt(toChatUsername);
        LoginUser me = MYApplication.getInstance().getLoginUser();
        if (me != null) {
            // Sender details travel as message attributes: null fields become empty strings and
            // gender is sent as its string form. On the receiving screen the adapter falls back to
            // ATTR_AVATAR when no contact row exists.
            message.setAttribute(Constants.ATTR_UID, me.getUid() == null ? "" : me.getUid());
            message.setAttribute(Constants.ATTR_NAME, me.getName() == null ? "" : me.getName());
            message.setAttribute(Constants.ATTR_AVATAR, me.getAvatar() == null ? "" : me.getAvatar());
            message.setAttribute(Constants.ATTR_GENDER, String.valueOf(me.getGender()));
        }
        if (conversation != null) {
            // The message is added before doSend, so the loadMessages inside doSend already shows
            // it with a spinner.
            conversation.addMessage(message);
        }
        doSend(message);
    }

    private void doSend(final EMMessage message) {
        // The status is set to INPROGRESS before the reload, so the row shows pb_sending at once.
        message.status = EMMessage.Status.INPROGRESS;
        loadMessages();
        // On success the list is reloaded to pick up the status the SDK sets. On error the status
        // is set to FAIL, which shows iv_fail and lets handResendEvent accept a resend.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                refreshLater();
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.e(TAG, "send failed " + code + " " + msg);
                message.status = EMMessage.Status.FAIL;
                refreshLater();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * SDK callbacks come back through this method, which moves the reload onto the UI thread and
     * skips it once the activity is finishing.
     */
    private void refreshLater() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    loadMessages();
                }
            }
        });
    }

    // ------------------------------------------------------------------ clicks

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                showMoreMenu();
                break;
            case R.id.tv_send:
                // Whitespace-only input is ignored. The box is cleared only after the auth check
                // passes, so a blocked text stays in the box.
                String text = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (notAuthMsg != null) {
                    showNormalDialog(notAuthMsg);
                    return;
                }
                et_content.setText("");
                sendText(text);
                break;
            case R.id.tv_voice_toggle:
                // Switches between the text box and the hold-to-talk button; the toggle's label
                // names the mode it will switch to.
                if (tv_press_to_speak.getVisibility() == View.VISIBLE) {
                    tv_press_to_speak.setVisibility(View.GONE);
                    et_content.setVisibility(View.VISIBLE);
                    tv_voice_toggle.setText("语音");
                } else {
                    tv_press_to_speak.setVisibility(View.VISIBLE);
                    et_content.setVisibility(View.GONE);
                    tv_voice_toggle.setText("键盘");
                }
                break;
            case R.id.tv_pic:
                Navigetor.navigateToCustomAlbum(this, REQUEST_CODE_PICK_IMAGE, 1);
                break;
        }
    }

    private void showMoreMenu() {
        // With a known profile the menu has four items; without one (ta null) only report and
        // clear are offered.
        SingleSeleteDialogFragment dialog = new SingleSeleteDialogFragment();
        Bundle args = new Bundle();
        if (ta != null) {
            args.putStringArray("start_data", new String[]{MORE_PROFILE, MORE_HELLO, MORE_REPORT, MORE_CLEAR});
        } else {
            args.putStringArray("start_data", new String[]{MORE_REPORT, MORE_CLEAR});
        }
        // Tags the dialog so handleSingleContentEvent ignores selections coming from other
        // screens' dialogs.
        args.putInt(SingleSeleteDialogFragment.EDIT_TYPE, EDIT_TYPE_CHAT_MORE);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "SingleSeleteDialogFragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with extras is handled; a cancel or a missing "photos" list sends
        // nothing.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            @SuppressWarnings("unchecked")
            List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
            if (photos != null) {
                for (PhotoModel photo : photos) {
                    // Each picked photo becomes its own picture message, sent in the order
                    // returned.
                    sendImage(photo.getOriginalPath());
                }
            }
        }
    }

    /**
     * Hold to talk: the voice is sent on release, dropped when the finger leaves upwards.
     */
    private class PressToSpeakListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning false on ACTION_DOWN means this view gets no further events for
                    // the gesture, so nothing is recorded.
                    if (!CommonUtils.isExitsSdcard()) {
                        ToastUtil.showToast(ChatActivity.this, R.string.Send_voice_need_sdcard_support);
                        return false;
                    }
                    if (notAuthMsg != null) {
                        showNormalDialog(notAuthMsg);
                        return false;
                    }
                    try {
                        // Any playing voice is stopped before recording starts.
                        stopPlayVoice();
                        v.setPressed(true);
                        tv_press_to_speak.setText("松开 发送");
                        tv_recording_hint.setText("手指上滑，取消发送");
                        tv_recording_hint.setVisibility(View.VISIBLE);
                        voiceRecorder.startRecording(null, toChatUsername, getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                        v.setPressed(false);
                        // If starting fails, the partial recording is dropped and the hint is
                        // hidden, and returning false ends the gesture.
                        voiceRecorder.discardRecording();
                        tv_recording_hint.setVisibility(View.GONE);
                        ToastUtil.showToast(ChatActivity.this, R.string.Recording_without_permission);
                        return false;
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // A negative y means the finger is above the top edge of the button, which is
                    // the cancel zone.
                    tv_recording_hint.setText(event.getY() < 0 ? "松开手指，取消发送" : "手指上滑，取消发送");
                    return true;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    tv_press_to_speak.setText("按住 说话");
                    tv_recording_hint.setVisibility(View.GONE);
                    // A release in the cancel zone discards the recording without sending.
                    if (event.getY() < 0) {
                        voiceRecorder.discardRecording();
                        return true;
                    }
                    try {
                        // A positive length is sent. FILE_INVALID is reported as a permission
                        // problem, and any other non-positive value is reported as a recording
                        // that is too short.
                        int length = voiceRecorder.stopRecoding();
                        if (length > 0) {
                            sendVoice(voiceRecorder.getVoiceFilePath(), length);
                        } else if (length == VoiceRecorder.FILE_INVALID) {
                            ToastUtil.showToast(ChatActivity.this, R.string.Recording_without_permission);
                        } else {
                            ToastUtil.showToast(ChatActivity.this, "录音时间太短");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(ChatActivity.this, R.string.send_failure_please);
                    }
                    return true;
                // Any other action, such as a cancel, resets the button and discards the
                // recording.
                default:
                    v.setPressed(false);
                    tv_press_to_speak.setText("按住 说话");
                    tv_recording_hint.setVisibility(View.GONE);
                    voiceRecorder.discardRecording();
                    return false;
            }
        }
    }

    // ------------------------------------------------------------------ voice playback

    private void playVoice(EMMessage message) {
        // A second tap on the playing voice stops it.
        if (message.getMsgId().equals(playingMsgId)) {
            // A second tap stops it.
            stopPlayVoice();
            return;
        }
        // Any other playing voice is stopped first, so only one plays at a time.
        stopPlayVoice();
        final VoiceMessageBody body = (VoiceMessageBody) message.getBody();
        // Sent voices, and those fetched earlier, play directly from the local file.
        if (!TextUtils.isEmpty(body.getLocalUrl()) && new File(body.getLocalUrl()).exists()) {
            startPlay(message.getMsgId(), body.getLocalUrl());
            return;
        }
        // A received voice is fetched first.
        final String msgId = message.getMsgId();
        // The cache file is named by message id, so each message has a single download target.
        final File local = new File(getCacheDir(), "voice_" + msgId + ".amr");
        HashMap<String, String> headers = new HashMap<>();
        // The body's secret, when present, is sent as the share-secret header of the download.
        if (!TextUtils.isEmpty(body.getSecret())) {
            headers.put("share-secret", body.getSecret());
        }
        EMChatManager.getInstance().downloadFile(body.getRemoteUrl(), local.getAbsolutePath(), headers, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The local path is stored even if the screen is closing, so the next tap
                        // plays without fetching again.
                        body.setLocalUrl(local.getAbsolutePath());
                        if (!isFinishing()) {
                            startPlay(msgId, local.getAbsolutePath());
                        }
                    }
                });
            }

            @Override
            public void onError(int code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(ChatActivity.this, "语音下载失败");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void startPlay(String msgId, String path) {
        // A new player is made for each voice; stopPlayVoice releases the previous one.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayVoice();
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
            // playingMsgId is set only after start succeeds, so a failed voice never shows as
            // playing.
            playingMsgId = msgId;
        } catch (IOException | RuntimeException e) {
            LogUtils.e(TAG, "cannot play " + path + ": " + e);
            // On failure the player is released and the playing mark is cleared.
            stopPlayVoice();
        }
        // Redraws the rows so the voice label reflects the playing state.
        messageAdapter.notifyDataSetChanged();
    }

    private void stopPlayVoice() {
        if (mediaPlayer != null) {
            try {
                // stop() can throw IllegalStateException if playback never started; release still
                // runs afterwards.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The list is redrawn only when a voice was actually marked as playing.
        if (playingMsgId != null) {
            playingMsgId = null;
            messageAdapter.notifyDataSetChanged();
        }
    }

    // ------------------------------------------------------------------ ChatView

    @Override
    public void handleChatPhotoPreviewEvent(ChatPhotoPreviewEvent event) {
        EMMessage clicked = event.getMessage();
        previewImageMessages.clear();
        ArrayList<MYPhotoModel> photos = new ArrayList<>();
        int position = 0;
        // Builds the preview from every picture in list order. position is the clicked picture's
        // index among pictures only; for example, in [text, picture A, voice, picture B], a tap on
        // B gives 1.
        for (EMMessage message : messages) {
            if (message.getType() != EMMessage.Type.IMAGE) {
                continue;
            }
            if (message.getMsgId().equals(clicked.getMsgId())) {
                position = photos.size();
            }
            ImageMessageBody body = (ImageMessageBody) message.getBody();
            MYPhotoModel photo = new MYPhotoModel();
            // A local file is used if it still exists; otherwise the remote URL is used and the
            // photo is flagged as remote.
            boolean local = !TextUtils.isEmpty(body.getLocalUrl()) && new File(body.getLocalUrl()).exists();
            photo.setOriginalPath(local ? body.getLocalUrl() : body.getRemoteUrl());
            photo.setRemote(!local);
            photos.add(photo);
            // Kept parallel to photos, so a position reported by the preview maps back to its
            // message.
            previewImageMessages.add(message);
        }
        // With no pictures there is nothing to preview, and the clicked message stays unread.
        if (photos.isEmpty()) {
            return;
        }
        // The first picture shown is seen at once; the others as they are paged to.
        if (clicked.direct == EMMessage.Direct.RECEIVE && clicked.isUnread()) {
            markRead(clicked);
            messageAdapter.notifyDataSetChanged();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("photos", photos);
        bundle.putInt("position", position);
        bundle.putInt(MYBasePhotoPreviewActivity.TYPE, MYBasePhotoPreviewActivity.CHAT_PHOTOT_PREVIEW);
        // Asks the preview to report each page it shows, which comes back as SmsImageReadEvent.
        bundle.putInt("needFeedback", NEED_FEEDBACK);
        Intent intent = new Intent(this, MYPhotoPreviewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void handSmsImageReadEvent(SmsImageReadEvent event) {
        int position = event.getPosition();
        // Positions outside the last preview's list are ignored, for example after the list was
        // rebuilt with fewer pictures.
        if (position >= 0 && position < previewImageMessages.size()) {
            EMMessage message = previewImageMessages.get(position);
            if (message.direct == EMMessage.Direct.RECEIVE && message.isUnread()) {
                markRead(message);
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void handResendEvent(ResendEvent event) {
        EMMessage message = event.getMessage();
        // Only messages in FAIL are resent. The same message object is sent again and is not added
        // to the conversation a second time.
        if (message == null || message.status != EMMessage.Status.FAIL) {
            return;
        }
        if (notAuthMsg != null) {
            showNormalDialog(notAuthMsg);
            return;
        }
        doSend(message);
    }

    @Override
    public void handleSingleContentEvent(SingleContentEvent event) {
        // Selections from other dialogs carry a different edit type and are ignored.
        if (event.getEditType() != EDIT_TYPE_CHAT_MORE) {
            return;
        }
        String item = event.getContent();
        // Each item also checks that its target exists: a profile needs ta, a report needs taUid,
        // and clearing needs a conversation.
        if (MORE_PROFILE.equals(item) && ta != null) {
            Navigetor.navigateToTaProfile(this, ta);
        } else if (MORE_HELLO.equals(item)) {
            // Event call made before opening the greeting setup screen.
            EventUtil.setupHelloInChat(this);
            Navigetor.navigateToSetupHello(this);
        } else if (MORE_REPORT.equals(item) && !TextUtils.isEmpty(taUid)) {
            Navigetor.navigateToReport(this, taUid);
        } else if (MORE_CLEAR.equals(item) && conversation != null) {
            // Playback stops before the clear, so playingMsgId never points at a removed message.
            stopPlayVoice();
            conversation.clear();
            loadMessages();
        }
    }

    @Override
    public void notAuth(String msg) {
        // An empty server message is replaced with a default text; the stored value then blocks
        // all sending on this screen.
        notAuthMsg = TextUtils.isEmpty(msg) ? "暂时无法和对方聊天" : msg;
        // The dialog is not shown while the activity is finishing.
        if (!isFinishing()) {
            showNormalDialog(notAuthMsg);
        }
    }

    @Override
    public void authPassed() {
        // The greeting is sent only after the server allows the chat, and only into an empty
        // conversation.
        sendGreetingIfNew();
    }

    @NonNull
    @Override
    public ChatPresenter createPresenter() {
        return new ChatPresenter();
    }

    @Override
    public void showError(String msg) {
        dismissWaitingDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showAuthenticationRequired() {
        Navigetor.navigateToLogin(this);
    }

    @Override
    public void checkPermision(String powerType) {
        presenter.checkPermision(buildPermissionRequest(powerType));
    }

    @Override
    public void checkPermisionSuccess(String powerType) {
        dismissWaitingDialog();
    }

    @Override
    public PermissionRequest buildPermissionRequest(String powerType) {
        PermissionRequest request = new PermissionRequest();
        request.setPowerType(powerType);
        LoginUser me = MYApplication.getInstance().getLoginUser();
        // With no logged-in user the request carries the visitor token instead of a user token.
        request.setToken(me == null ? Constants.VISITOR_TOKEN : me.getToken());
        request.setToUid(taUid);
        return request;
    }

    @Override
    public void parsePermissionSuccess(PaymentTip paymentTip, String errCode) {
        dismissWaitingDialog();
        // Shows the server's payment tip with its title, content, price, package id, package list
        // and error code.
        PaymentTipDialog dialog = new PaymentTipDialog();
        dialog.setOnPaymentTipClickListener(this);
        Bundle args = new Bundle();
        args.putString(PaymentTipDialog.TITLE, paymentTip.getTitle());
        args.putString(PaymentTipDialog.CONTENT, paymentTip.getContent());
        args.putString(PaymentTipDialog.PRICE, paymentTip.getPrice());
        args.putString(PaymentTipDialog.PKG_ID, paymentTip.getPkgId());
        args.putString(PaymentTipDialog.ARGS_ERROR_CODE, errCode);
        args.putSerializable(PaymentTipDialog.VIP_PACKAGE, paymentTip.getVipPackageList());
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "PaymentTipDialog");
    }

    @Override
    public void onPaymentTipContentClick(String price, String pkgId, ArrayList<com.mt.qualanex.module.mine.bean.Package> vipPackageList, String errCode) {
        // Any tap on the tip content opens the VIP service page for taUid.
        Navigetor.navigateToVipService(this, taUid);
    }

    @Override
    public void parsePermissionError(int err) {
        presenter.parsePermissionError(err);
    }

    @Override
    public void noPermision(int errCode) {
        // Hands the error code to the presenter through parsePermissionError.
        parsePermissionError(errCode);
    }

    @Override
    public void toEditPersonalInfo() {
        Navigetor.navigateToRequiredPersonalInfoActivity(this, "");
    }

    @Override
    public void showLoading(boolean isShow) {
        showWaitingDialog();
    }

    @Override
    public void showNormalDialog(String msg) {
        // Any waiting dialog is closed before the message dialog opens.
        dismissWaitingDialog();
        MessageDialog dialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        args.putInt("args_key_auto_close", 1);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "MessageDialog");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Voice playback does not continue once the screen is paused.
        stopPlayVoice();
        // Whatever is left in the input box is kept for next time.
        if (et_content != null && !TextUtils.isEmpty(toChatUsername)) {
            // Whatever is in the box, even an empty string, is passed as the draft for
            // toChatUsername.
            ContactDao.getInstance().saveContactDrafts(toChatUsername, et_content.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        // Drops recorder updates still queued, so none arrive after destruction.
        handler.removeCallbacksAndMessages(null);
        if (eventListener != null) {
            // Without this, the SDK keeps calling a listener that reloads a destroyed screen.
            EMChatManager.getInstance().unregisterEventListener(eventListener);
        }
        // A recording still running when the screen is destroyed is discarded, not sent.
        if (voiceRecorder != null && voiceRecorder.isRecording()) {
            voiceRecorder.discardRecording();
        }
        super.onDestroy();
    }

    // ------------------------------------------------------------------ list

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, since the list is rebuilt on every reload.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every view state below is set on each bind, including resets
            // of listeners and visibility.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.hx_item_message, parent, false);
            }
            final EMMessage message = getItem(position);
            boolean isSend = message.direct == EMMessage.Direct.SEND;

            TextView tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            // A time line is shown for the first row, and when the gap to the previous message is
            // over five minutes: a 6-minute gap shows one, while a gap of exactly 5 minutes does
            // not.
            long previousTime = position > 0 ? getItem(position - 1).getMsgTime() : 0;
            if (position == 0 || message.getMsgTime() - previousTime > TIME_LINE_INTERVAL) {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            } else {
                tvTime.setVisibility(View.GONE);
            }

            LinearLayout llRow = (LinearLayout) convertView.findViewById(R.id.ll_row);
            // Sent rows align right with my avatar; received rows align left with the other side's
            // avatar.
            llRow.setGravity(isSend ? android.view.Gravity.RIGHT : android.view.Gravity.LEFT);
            ImageView ivAvatarLeft = (ImageView) convertView.findViewById(R.id.iv_avatar_left);
            ImageView ivAvatarRight = (ImageView) convertView.findViewById(R.id.iv_avatar_right);
            ivAvatarLeft.setVisibility(isSend ? View.GONE : View.VISIBLE);
            ivAvatarRight.setVisibility(isSend ? View.VISIBLE : View.GONE);
            if (isSend) {
                LoginUser me = MYApplication.getInstance().getLoginUser();
                showAvatar(ivAvatarRight, me == null ? null : me.getAvatar());
            } else {
                // The received avatar comes from the contact row if one exists; otherwise it comes
                // from the sender's ATTR_AVATAR attribute.
                showAvatar(ivAvatarLeft, contact != null ? contact.getAvatar() : message.getStringAttribute(Constants.ATTR_AVATAR, null));
                ivAvatarLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ta != null) {
                            Navigetor.navigateToTaProfile(ChatActivity.this, ta);
                        }
                    }
                });
            }

            View pbSending = convertView.findViewById(R.id.pb_sending);
            View ivFail = convertView.findViewById(R.id.iv_fail);
            // The spinner shows for my messages that are CREATE or INPROGRESS; the fail mark shows
            // only for my messages in FAIL.
            pbSending.setVisibility(isSend && (message.status == EMMessage.Status.INPROGRESS || message.status == EMMessage.Status.CREATE) ? View.VISIBLE : View.GONE);
            ivFail.setVisibility(isSend && message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
            ivFail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the fail mark posts the row's message, and handResendEvent decides
                    // whether to send it again.
                    EventBus.getDefault().post(new ResendEvent(message));
                }
            });

            TextView tvText = (TextView) convertView.findViewById(R.id.tv_text);
            ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            View vUnread = convertView.findViewById(R.id.v_unread);
            // Reset on every bind, because a recycled row may still hold a picture's unread dot or
            // a voice or file click listener.
            vUnread.setVisibility(View.GONE);
            tvText.setOnClickListener(null);
            tvText.setClickable(false);
            switch (message.getType()) {
                case IMAGE:
                    tvText.setVisibility(View.GONE);
                    ivImage.setVisibility(View.VISIBLE);
                    ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
                    // The source is chosen by imageUri: local file, then thumbnail, then remote
                    // URL.
                    ImageLoader.getInstance().displayImage(imageUri(imageBody), ivImage);
                    ivImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new ChatPhotoPreviewEvent(message));
                        }
                    });
                    // Only received pictures not yet seen in the preview show the unread dot.
                    vUnread.setVisibility(!isSend && message.isUnread() ? View.VISIBLE : View.GONE);
                    break;
                case VOICE:
                    ivImage.setVisibility(View.GONE);
                    tvText.setVisibility(View.VISIBLE);
                    VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
                    boolean playing = message.getMsgId().equals(playingMsgId);
                    // Shows a playing or voice prefix, then the body's length followed by a
                    // seconds mark.
                    tvText.setText((playing ? "[播放中] " : "[语音] ") + voiceBody.getLength() + "\"");
                    tvText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playVoice(message);
                        }
                    });
                    break;
                case TXT:
                    ivImage.setVisibility(View.GONE);
                    tvText.setVisibility(View.VISIBLE);
                    tvText.setText(((TextMessageBody) message.getBody()).getMessage());
                    break;
                case FILE:
                    ivImage.setVisibility(View.GONE);
                    tvText.setVisibility(View.VISIBLE);
                    tvText.setText("[文件] " + ((FileMessageBody) message.getBody()).getFileName());
                    tvText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // fetched to its local path, then opened
                            startActivity(new Intent(ChatActivity.this, ShowNormalFileActivity.class)
                                    .putExtra("msgbody", (FileMessageBody) message.getBody()));
                        }
                    });
                    break;
                default:
                    ivImage.setVisibility(View.GONE);
                    tvText.setVisibility(View.VISIBLE);
                    // Any other message type is shown as a fixed placeholder text.
                    tvText.setText("[暂不支持的消息]");
                    break;
            }
            return convertView;
        }

        private String imageUri(FileMessageBody body) {
            if (!TextUtils.isEmpty(body.getLocalUrl()) && new File(body.getLocalUrl()).exists()) {
                return "file://" + body.getLocalUrl();
            }
            if (body instanceof ImageMessageBody && !TextUtils.isEmpty(((ImageMessageBody) body).getThumbnailUrl())) {
                return ((ImageMessageBody) body).getThumbnailUrl();
            }
            return body.getRemoteUrl();
        }

        /**
         * An avatar is a URL, or "drawable:name" for a picture of the app (the customer service).
         */
        private void showAvatar(ImageView imageView, String avatar) {
            // An empty value gives the default avatar. A "drawable:" prefix is resolved by name
            // among the app's drawables, so "drawable:foo" looks up "foo", and an unknown name
            // falls back to the default. Anything else is loaded as a URL.
            if (TextUtils.isEmpty(avatar)) {
                imageView.setImageResource(R.drawable.my_defualt_100_man);
            } else if (avatar.startsWith("drawable:")) {
                int resId = getResources().getIdentifier(avatar.substring("drawable:".length()), "drawable", getPackageName());
                imageView.setImageResource(resId != 0 ? resId : R.drawable.my_defualt_100_man);
            } else {
                ImageLoader.getInstance().displayImage(avatar, imageView);
            }
        }
    }
}
