package com.mt.qualanex.common.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.bean.ChatUser;

import java.util.List;

/**
 * Reply of /user/android_easemob_list: the profiles of the asked chat accounts under "items".
 */
public class ChatUserResponse extends BaseResponse {
    /**
     * Null when the reply carries no "items"; otherwise one ChatUser per returned account.
     */
    @JSONField(name = "items")
    private List<ChatUser> chatUsers;

    public List<ChatUser> getChatUsers() {
        return chatUsers;
    }

    public void setChatUsers(List<ChatUser> chatUsers) {
        this.chatUsers = chatUsers;
    }
}
