// Stand-in for the Easemob chat SDK's EMMessage (cloud chat SDK, replaced by an in-process stand-in).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One chat message: a type, a body, sender/receiver, time, status and string/int/boolean
 * attributes. Made with createSendMessage (then addBody, setReceipt, EMChatManager.sendMessage) or
 * createReceiveMessage (for a message coming from the other side, see EMChatManager.receiveMessage).
 */
public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    private final Type type;
    public Direct direct;
    public Status status = Status.CREATE;
    public boolean isAcked;
    public boolean isDelivered;

    private ChatType chatType = ChatType.Chat;
    private String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private boolean unread;
    private MessageBody body;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, Direct.SEND);
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.unread = true;
        return message;
    }

    public Type getType() {
        return type;
    }

    public MessageBody getBody() {
        return body;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * Sets the receiver: a user name for Chat, a group id for GroupChat.
     */
    public void setReceipt(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name) throws EaseMobException {
        Object value = attributes.get(name);
        if (value == null) {
            throw new EaseMobException("attribute " + name + " not found");
        }
        return String.valueOf(value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value != null ? String.valueOf(value) : defaultValue;
    }

    public int getIntAttribute(String name) throws EaseMobException {
        Object value = attributes.get(name);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                // falls through to the exception below
            }
        }
        throw new EaseMobException("int attribute " + name + " not found");
    }

    public int getIntAttribute(String name, int defaultValue) {
        try {
            return getIntAttribute(name);
        } catch (EaseMobException e) {
            return defaultValue;
        }
    }

    public boolean getBooleanAttribute(String name) throws EaseMobException {
        Object value = attributes.get(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        throw new EaseMobException("boolean attribute " + name + " not found");
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        try {
            return getBooleanAttribute(name);
        } catch (EaseMobException e) {
            return defaultValue;
        }
    }

    /**
     * The receiver's copy of a sent message: same id, body, attributes and time, direction
     * RECEIVE, unread.
     */
    EMMessage copyForReceiver() {
        EMMessage copy = new EMMessage(type, Direct.RECEIVE);
        copy.chatType = chatType;
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.msgTime = msgTime;
        copy.body = body;
        copy.unread = true;
        copy.status = Status.SUCCESS;
        copy.attributes.putAll(attributes);
        return copy;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", type:" + type + ", body:" + body + "}";
    }
}
