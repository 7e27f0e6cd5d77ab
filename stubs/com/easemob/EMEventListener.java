// Stand-in for the Easemob chat SDK's EMEventListener (cloud chat SDK, replaced by an in-process stand-in).
package com.easemob;

/**
 * Receives chat events (new messages, command messages, acks) from EMChatManager.
 */
public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
