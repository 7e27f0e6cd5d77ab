// Stand-in for the Easemob chat SDK's EMChatManager (cloud chat and video-call SDK, replaced by an in-process stand-in).
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMCallStateChangeListener.CallError;
import com.easemob.chat.EMCallStateChangeListener.CallState;
import com.easemob.exceptions.EMServiceNotReadyException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The chat service, kept in process. There is no server: every user's conversations live in this
 * object, so a message sent to a user lands in that user's conversation with the sender (and is
 * seen when that user is logged in here). Login succeeds for any non-empty user name. Callbacks,
 * events and call-state changes are delivered on the main thread, after the calling method has
 * returned.
 *
 * The other side of a chat or call is played by the public methods receiveMessage,
 * simulateDisconnect, simulateIncomingCall, simulateCallAnswered and simulateCallEnded.
 *
 * Video calls are a small state machine: makeVideoCall → CONNECTING → CONNECTED (ringing);
 * the other side answers (simulateCallAnswered) → ACCEPTED; rejectCall/endCall here →
 * DISCONNNECTED with ERROR_NONE; the other side ends, rejects, is busy, ... (simulateCallEnded) →
 * DISCONNNECTED with that CallError. An incoming call (simulateIncomingCall) sends the broadcast
 * getIncomingCallBroadcastAction() with extras "from" and "type" = "video"; answerCall → ACCEPTED.
 */
public class EMChatManager {

    private static final String TAG = "EMChatManager";
    private static final String INCOMING_CALL_ACTION = "com.easemob.chat.stand_in.INCOMING_CALL";

    private static EMChatManager instance;

    private String currentUser;
    private boolean connected;
    /** owner user name → (conversation id → conversation) */
    private final Map<String, Map<String, EMConversation>> conversationsByOwner = new HashMap<String, Map<String, EMConversation>>();
    private EMChatOptions chatOptions = new EMChatOptions();

    private final List<ListenerEntry> eventListeners = new CopyOnWriteArrayList<ListenerEntry>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final List<EMCallStateChangeListener> callStateListeners = new CopyOnWriteArrayList<EMCallStateChangeListener>();

    private CallState callState;
    private String callPeer;
    private boolean callIncoming;

    private OkHttpClient httpClient;

    private static class ListenerEntry {
        final EMEventListener listener;
        final List<EMNotifierEvent.Event> events;

        ListenerEntry(EMEventListener listener, List<EMNotifierEvent.Event> events) {
            this.listener = listener;
            this.events = events;
        }
    }

    private EMChatManager() {
    }

    public static synchronized EMChatManager getInstance() {
        if (instance == null) {
            instance = new EMChatManager();
        }
        return instance;
    }

    /**
     * Forgets all users, conversations, listeners and the current call (for tests that need a
     * fresh chat service).
     */
    public static synchronized void reset() {
        instance = new EMChatManager();
    }

    // ------------------------------------------------------------------ account

    public void login(String userName, String password, final EMCallBack callback) {
        // The password is ignored and no server is asked, unlike the Easemob SDK, which
        // authenticates the user with its server.
        if (TextUtils.isEmpty(userName)) {
            postError(callback, EMError.INVALID_USER_NAME, "user name is empty");
            return;
        }
        synchronized (this) {
            currentUser = userName;
            connected = true;
            ownStore(userName);
        }
        Log.d(TAG, "login: " + userName);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
            }
        });
    }

    public void logout() {
        synchronized (this) {
            Log.d(TAG, "logout: " + currentUser);
            currentUser = null;
            connected = false;
        }
        if (getCallState() != null) {
            finishCall(CallError.ERROR_NONE);
        }
    }

    public void logout(EMCallBack callback) {
        logout();
        postSuccess(callback);
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        // unbindDeviceToken is ignored here; the Easemob SDK uses it to unbind the device token on
        // logout.
        logout(callback);
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * The server drops this connection, e.g. with EMError.USER_REMOVED (account removed) or
     * EMError.CONNECTION_CONFLICT (logged in on another device). The user stays current until the
     * app logs out.
     */
    public void simulateDisconnect(final int error) {
        synchronized (this) {
            connected = false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onDisconnected(error);
                }
            }
        });
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public void setChatOptions(EMChatOptions options) {
        if (options != null) {
            chatOptions = options;
        }
    }

    // ------------------------------------------------------------------ conversations

    /**
     * Conversations are always in memory; nothing to load.
     */
    public void loadAllConversations() {
        Log.d(TAG, "loadAllConversations: " + getCurrentUser());
    }

    /**
     * The current user's conversation with a user or group, created on demand. With nobody logged
     * in, or for an empty id, it is an empty conversation that is not kept; a null id gives null.
     */
    public synchronized EMConversation getConversation(String id) {
        if (id == null) {
            return null;
        }
        if (currentUser == null || id.length() == 0) {
            return new EMConversation(id);
        }
        return conversationOf(currentUser, id);
    }

    /**
     * The current user's conversations that hold at least one message, by id (empty when nobody
     * is logged in).
     */
    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        Hashtable<String, EMConversation> result = new Hashtable<String, EMConversation>();
        if (currentUser != null) {
            for (Map.Entry<String, EMConversation> entry : ownStore(currentUser).entrySet()) {
                if (entry.getValue().getMsgCount() > 0) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return result;
    }

    public synchronized boolean deleteConversation(String id) {
        if (currentUser == null || id == null) {
            return false;
        }
        return ownStore(currentUser).remove(id) != null;
    }

    /**
     * Unread messages over all the current user's conversations.
     */
    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        if (currentUser != null) {
            for (EMConversation conversation : ownStore(currentUser).values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    private Map<String, EMConversation> ownStore(String owner) {
        Map<String, EMConversation> store = conversationsByOwner.get(owner);
        if (store == null) {
            store = new HashMap<String, EMConversation>();
            conversationsByOwner.put(owner, store);
        }
        return store;
    }

    private EMConversation conversationOf(String owner, String id) {
        Map<String, EMConversation> store = ownStore(owner);
        EMConversation conversation = store.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id);
            store.put(id, conversation);
        }
        return conversation;
    }

    // ------------------------------------------------------------------ messages

    public void registerEventListener(EMEventListener listener) {
        registerEventListener(listener, null);
    }

    /**
     * Registers a listener for the given events only (all events when null).
     */
    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        if (listener == null) {
            return;
        }
        unregisterEventListener(listener);
        eventListeners.add(new ListenerEntry(listener, events == null ? null : Arrays.asList(events)));
    }

    public void unregisterEventListener(EMEventListener listener) {
        for (ListenerEntry entry : eventListeners) {
            if (entry.listener == listener) {
                eventListeners.remove(entry);
            }
        }
    }

    /**
     * Sends a message from the current user. It is added to the sender's conversation and, for a
     * one-to-one message, delivered (unread) to the receiver's conversation with the sender, where
     * the receiver finds it after logging in here. Command messages are not stored and reach
     * nobody (only the current user gets events, see receiveMessage). Group messages have no
     * member list here and stay in the sender's conversation. A file body without a remote URL
     * gets its local file as the remote URL.
     */
    public void sendMessage(final EMMessage message, EMCallBack callback) {
        final String me = getCurrentUser();
        if (me == null) {
            message.status = EMMessage.Status.FAIL;
            postError(callback, EMError.NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(message.getTo())) {
            message.status = EMMessage.Status.FAIL;
            postError(callback, EMError.INVALID_USER_NAME, "no receiver");
            return;
        }
        message.setFrom(me);
        message.direct = EMMessage.Direct.SEND;
        if (message.getBody() instanceof FileMessageBody) {
            FileMessageBody fileBody = (FileMessageBody) message.getBody();
            if (TextUtils.isEmpty(fileBody.getRemoteUrl()) && !TextUtils.isEmpty(fileBody.getLocalUrl())) {
                fileBody.setRemoteUrl(new File(fileBody.getLocalUrl()).toURI().toString());
            }
        }
        boolean isCmd = message.getType() == EMMessage.Type.CMD;
        synchronized (this) {
            if (!isCmd) {
                conversationOf(me, message.getTo()).addMessage(message);
                if (message.getChatType() == EMMessage.ChatType.Chat && !me.equals(message.getTo())) {
                    conversationOf(message.getTo(), me).addMessage(message.copyForReceiver());
                    message.isDelivered = true;
                }
            }
            // The message counts as sent at once, with no network; the Easemob SDK sends it to its
            // server and reports the result when that answers.
            message.status = EMMessage.Status.SUCCESS;
        }
        Log.d(TAG, "sendMessage: " + message);
        postSuccess(callback);
    }

    /**
     * A message arrives for the current user from the other side. A one-to-one message goes to the
     * conversation with its sender, a group message to the group's conversation (its "to"); a
     * command message is not stored. The listeners then get EventNewMessage or
     * EventNewCMDMessage. A one-to-one message without a receiver is addressed to the current
     * user.
     *
     * @throws IllegalStateException when nobody is logged in or the message has no sender
     */
    public void receiveMessage(EMMessage message) {
        String me = getCurrentUser();
        if (me == null) {
            throw new IllegalStateException("no chat user is logged in");
        }
        if (TextUtils.isEmpty(message.getFrom())) {
            throw new IllegalStateException("a received message needs a sender (setFrom)");
        }
        message.direct = EMMessage.Direct.RECEIVE;
        message.status = EMMessage.Status.SUCCESS;
        message.setUnread(true);
        if (message.getTo() == null && message.getChatType() == EMMessage.ChatType.Chat) {
            message.setTo(me);
        }
        boolean isCmd = message.getType() == EMMessage.Type.CMD;
        if (!isCmd) {
            String id = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
            synchronized (this) {
                conversationOf(me, id).addMessage(message);
            }
        }
        Log.d(TAG, "receiveMessage: " + message);
        notifyEvent(isCmd ? EMNotifierEvent.Event.EventNewCMDMessage : EMNotifierEvent.Event.EventNewMessage, message);
    }

    /**
     * Marks a received message as read and acknowledged.
     */
    public void ackMessageRead(String from, String msgId) {
        // Only marks the local copy; the Easemob SDK also sends a read ack to the sender.
        EMConversation conversation = getConversation(from);
        EMMessage message = conversation != null ? conversation.getMessage(msgId) : null;
        if (message != null) {
            message.isAcked = true;
            message.setUnread(false);
        }
    }

    private void notifyEvent(EMNotifierEvent.Event event, Object data) {
        final EMNotifierEvent notifierEvent = new EMNotifierEvent(event, data);
        post(new Runnable() {
            @Override
            public void run() {
                for (ListenerEntry entry : eventListeners) {
                    if (entry.events == null || entry.events.contains(notifierEvent.getEvent())) {
                        entry.listener.onEvent(notifierEvent);
                    }
                }
            }
        });
    }

    // ------------------------------------------------------------------ files

    /**
     * Fetches remoteUrl into localPath on a background thread: an http(s) URL with the given
     * headers through OkHttp, or a file: URI / plain path by copying. The callback is called on
     * that thread: onProgress (percent) while copying, then onSuccess or onError.
     */
    public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers, final EMCallBack callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(remoteUrl) || TextUtils.isEmpty(localPath)) {
                    callback.onError(EMError.FILE_NOT_FOUND, "no file to download");
                    return;
                }
                File dest = new File(localPath);
                try {
                    if (dest.getParentFile() != null) {
                        dest.getParentFile().mkdirs();
                    }
                    if (remoteUrl.startsWith("http://") || remoteUrl.startsWith("https://")) {
                        downloadHttp(remoteUrl, dest, headers, callback);
                    } else {
                        File source = remoteUrl.startsWith("file:") ? new File(URI.create(remoteUrl)) : new File(remoteUrl);
                        if (!source.isFile()) {
                            callback.onError(EMError.FILE_NOT_FOUND, "file not found: " + remoteUrl);
                            return;
                        }
                        if (!source.getCanonicalPath().equals(dest.getCanonicalPath())) {
                            copy(new FileInputStream(source), source.length(), dest, callback);
                        }
                    }
                    callback.onProgress(100, null);
                    callback.onSuccess();
                } catch (IOException | IllegalArgumentException e) {
                    Log.w(TAG, "downloadFile failed: " + remoteUrl, e);
                    callback.onError(EMError.DOWNLOAD_FAILED, String.valueOf(e.getMessage()));
                }
            }
        }, "EMChatManager-download");
        thread.start();
    }

    private void downloadHttp(String url, File dest, Map<String, String> headers, EMCallBack callback) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        Response response = httpClient().newCall(builder.build()).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            copy(response.body().byteStream(), response.body().contentLength(), dest, callback);
        } finally {
            response.close();
        }
    }

    private synchronized OkHttpClient httpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    private static void copy(InputStream in, long total, File dest, EMCallBack callback) throws IOException {
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        callback.onProgress(percent, null);
                    }
                }
            }
        } finally {
            try {
                in.close();
            } finally {
                out.close();
            }
        }
    }

    // ------------------------------------------------------------------ video calls

    public void addVoiceCallStateChangeListener(EMCallStateChangeListener listener) {
        if (listener != null && !callStateListeners.contains(listener)) {
            callStateListeners.add(listener);
        }
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        callStateListeners.remove(listener);
    }

    /**
     * The action of the broadcast sent for an incoming call (extras "from" and "type").
     */
    public String getIncomingCallBroadcastAction() {
        return INCOMING_CALL_ACTION;
    }

    /**
     * Calls a user: the listeners get CONNECTING, then CONNECTED while it rings on the other side.
     *
     * @throws EMServiceNotReadyException when not logged in and connected, with no callee, or
     *                                    while another call is going on
     */
    public void makeVideoCall(String to) throws EMServiceNotReadyException {
        synchronized (this) {
            if (currentUser == null || !connected) {
                throw new EMServiceNotReadyException("chat service not ready: not logged in");
            }
            if (TextUtils.isEmpty(to)) {
                throw new EMServiceNotReadyException("no user to call");
            }
            if (callState != null) {
                throw new EMServiceNotReadyException("another call is in progress");
            }
            callPeer = to;
            callIncoming = false;
        }
        Log.d(TAG, "makeVideoCall: " + to);
        changeCallState(CallState.CONNECTING, CallError.ERROR_NONE);
        changeCallState(CallState.CONNECTED, CallError.ERROR_NONE);
    }

    /**
     * Answers the ringing incoming call: the listeners get ACCEPTED.
     *
     * @throws IllegalStateException when no incoming call is ringing
     */
    public void answerCall() {
        synchronized (this) {
            if (!callIncoming || callState != CallState.CONNECTED) {
                throw new IllegalStateException("no incoming call to answer");
            }
        }
        changeCallState(CallState.ACCEPTED, CallError.ERROR_NONE);
    }

    /**
     * Refuses the ringing incoming call: the listeners get DISCONNNECTED with ERROR_NONE.
     *
     * @throws IllegalStateException when no incoming call is ringing
     */
    public void rejectCall() {
        synchronized (this) {
            if (!callIncoming || callState != CallState.CONNECTED) {
                throw new IllegalStateException("no incoming call to reject");
            }
        }
        finishCall(CallError.ERROR_NONE);
    }

    /**
     * Hangs up the current call, if any: the listeners get DISCONNNECTED with ERROR_NONE.
     */
    public void endCall() {
        if (getCallState() != null) {
            finishCall(CallError.ERROR_NONE);
        }
    }

    /**
     * The state of the current call, or null when there is none.
     */
    public synchronized CallState getCallState() {
        return callState;
    }

    /**
     * The other side of the current (or last) call.
     */
    public synchronized String getCallPeer() {
        return callPeer;
    }

    /**
     * A user calls the current user. The call rings (no listener event, since the call screen is
     * not open yet) and the incoming-call broadcast is sent through the context given to
     * EMChat.init.
     *
     * @throws IllegalStateException when nobody is logged in, a call is going on, or EMChat was
     *                               not initialised
     */
    public void simulateIncomingCall(String from) {
        Context context = EMChat.getInstance().getAppContext();
        synchronized (this) {
            if (currentUser == null) {
                throw new IllegalStateException("no chat user is logged in");
            }
            if (callState != null) {
                throw new IllegalStateException("another call is in progress");
            }
            if (context == null) {
                throw new IllegalStateException("EMChat.init was not called");
            }
            callPeer = from;
            callIncoming = true;
            callState = CallState.CONNECTED;
        }
        Intent intent = new Intent(INCOMING_CALL_ACTION);
        intent.putExtra("from", from);
        intent.putExtra("type", "video");
        context.sendBroadcast(intent);
    }

    /**
     * The called user answers the outgoing call: the listeners get ACCEPTED.
     *
     * @throws IllegalStateException when no outgoing call is ringing
     */
    public void simulateCallAnswered() {
        synchronized (this) {
            if (callIncoming || callState != CallState.CONNECTED) {
                throw new IllegalStateException("no outgoing call is ringing");
            }
        }
        changeCallState(CallState.ACCEPTED, CallError.ERROR_NONE);
    }

    /**
     * The other side ends the call with a reason: REJECTED, ERROR_BUSY, ERROR_NORESPONSE,
     * ERROR_INAVAILABLE, ERROR_TRANSPORT, or ERROR_NONE for a hang-up. The listeners get
     * DISCONNNECTED with it. Nothing happens when there is no call.
     */
    public void simulateCallEnded(CallError error) {
        if (getCallState() != null) {
            finishCall(error);
        }
    }

    private void finishCall(CallError error) {
        synchronized (this) {
            callState = null;
        }
        Log.d(TAG, "call with " + getCallPeer() + " ended: " + error);
        notifyCallState(CallState.DISCONNNECTED, error);
    }

    private void changeCallState(CallState state, CallError error) {
        synchronized (this) {
            callState = state;
        }
        notifyCallState(state, error);
    }

    private void notifyCallState(final CallState state, final CallError error) {
        post(new Runnable() {
            @Override
            public void run() {
                for (EMCallStateChangeListener listener : callStateListeners) {
                    listener.onCallStateChanged(state, error);
                }
            }
        });
    }

    // ------------------------------------------------------------------ helpers

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void postSuccess(final EMCallBack callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private static void postError(final EMCallBack callback, final int code, final String message) {
        Log.w(TAG, message);
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, message);
            }
        });
    }
}
