package com.mt.qualanex.hx.activity;

import com.mt.qualanex.config.Constants;

/**
 * Chat with the customer service (chat user "CustomerService1"). The same chat screen, without
 * the permission check, the greeting and the "more" menu.
 */
public class HxServiceChatActivity extends ChatActivity {

    @Override
    protected void initChatUser() {
        // Nothing is taken from the caller: the chat is always with the fixed service account from
        // Constants.
        ta = null;
        taUid = Constants.MARRYU_SERVICE_UID;
        toChatUsername = Constants.MU_SERVICE_HXUSERNAME;
    }

    @Override
    protected boolean needAuthCheck() {
        return false;
    }

    @Override
    protected boolean hasMoreMenu() {
        return false;
    }

    @Override
    protected String getChatTitle() {
        String title = super.getChatTitle();
        // Falls back to "客服" when the parent gives a null or empty title.
        return title == null || title.length() == 0 ? "客服" : title;
    }
}
