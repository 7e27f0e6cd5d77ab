// Stand-in for the Easemob chat SDK's EMCallStateChangeListener (cloud video-call SDK, replaced by an in-process stand-in).
package com.easemob.chat;

/**
 * Told about each change of the current call's state. DISCONNNECTED (SDK spelling) comes with the
 * reason in CallError.
 */
public interface EMCallStateChangeListener {

    enum CallState {
        CONNECTING,
        CONNECTED,
        ACCEPTED,
        NETWORK_UNSTABLE,
        DISCONNNECTED
    }

    enum CallError {
        ERROR_NONE,
        REJECTED,
        ERROR_TRANSPORT,
        ERROR_INAVAILABLE,
        ERROR_BUSY,
        ERROR_NORESPONSE
    }

    void onCallStateChanged(CallState callState, CallError error);
}
