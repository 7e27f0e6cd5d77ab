/*
 * Shared string keys: identifier strings with an item_ prefix, an account-removed string, and the
 * message attribute names that mark voice calls, video calls and the robot message type.
 */
package com.mt.qualanex.hx;

public class Constant {
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String CHAT_ROOM = "item_chatroom";

    // 表示此消息代表的是语音通话
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    // 表示此消息代表的是视频通话
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    //message type
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

}
