/*
 * Logs into the chat server through EMChatManager with the given account. Only after a successful
 * login does it load all locally stored groups and then all conversations. A failure is written to
 * the debug log and nothing is returned to the caller.
 */
package com.mt.qualanex.common.api;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

public class HxApi {

	public static void login(String hxUsername, String hxPassword) {
		// call login method
		EMChatManager.getInstance().login(hxUsername, hxPassword, new EMCallBack() {

			@Override
			public void onSuccess() {
				// ** manually load all local groups and
				// conversations
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();

			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				Log.d("hx login", "登陆聊天服务器失败！" + message);
			}
		});
	}
}
