// Stand-in for the Easemob chat SDK's EMConversation (cloud chat SDK, replaced by an in-process stand-in).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages exchanged with one user (named by the user name) or in one group (named by the
 * group id), oldest first, kept in process by EMChatManager.
 */
public class EMConversation {

    private final String userName;
    private boolean group;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    public EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public synchronized boolean isGroup() {
        return group;
    }

    /**
     * A copy of the messages, oldest first.
     */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.direct == EMMessage.Direct.RECEIVE && message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    /**
     * Adds a message at the end; a message whose id is already here is not added twice.
     */
    public synchronized void addMessage(EMMessage message) {
        if (getMessage(message.getMsgId()) != null) {
            return;
        }
        if (message.getChatType() != EMMessage.ChatType.Chat) {
            group = true;
        }
        messages.add(message);
    }

    public synchronized void removeMessage(String msgId) {
        EMMessage message = getMessage(msgId);
        if (message != null) {
            messages.remove(message);
        }
    }

    public synchronized void clear() {
        messages.clear();
    }
}
