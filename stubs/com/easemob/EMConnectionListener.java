// Stand-in for the Easemob chat SDK's EMConnectionListener (cloud chat SDK, replaced by an in-process stand-in).
package com.easemob;

/**
 * Told when the chat connection comes up or goes down. onDisconnected gets an EMError code, e.g.
 * EMError.USER_REMOVED (account removed) or EMError.CONNECTION_CONFLICT (logged in elsewhere).
 */
public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
