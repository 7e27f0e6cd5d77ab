/*
 * Singleton client that looks up chat users by their chat account names. getChatUserList posts the
 * token, the names and the API version, then parses the reply into a ChatUserResponse and passes
 * it to an OnGetChatUserListener, or passes the exception if the request fails.
 */
package com.mt.qualanex.common.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.common.response.ChatUserResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class UserApi extends MYApi {

    /**
     * "/user/android_easemob_list"
     */
    public static final String URL_GET_CHAT_USER_LIST = "/user/android_easemob_list";

    private UserApi() {

    }

    /**
     * The instance is created when getInstance first reads this holder class, and only once.
     */
    private static class LazyHolder {
        private static UserApi instance = new UserApi();
    }

    public static UserApi getInstance() {
        return LazyHolder.instance;
    }

    /**
     * uids is sent unchanged under the key easemob_name as a single string. The method does no
     * joining, splitting or checking of it.
     */
    public void getChatUserList(String token, String uids, final OnGetChatUserListener listener) {
        OkHttpUtils.post()
                .url(getUrl(URL_GET_CHAT_USER_LIST))
                .addParams("token", token)
                .addParams("easemob_name", uids)
                .addParams("version", getApiVersion())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String resp) {
                // There is no "items" check here, unlike PermissionApi and SwitchApi. Every reply
                // is parsed directly as a ChatUserResponse, whatever its shape.
                ChatUserResponse response = JsonParser.parserObject(resp, ChatUserResponse.class);
                listener.onSuccess(response);
            }
        });
    }

    /**
     * Callback pair for getChatUserList; success carries the parsed response.
     */
    public interface OnGetChatUserListener {
        void onError(Exception e);

        void onSuccess(ChatUserResponse resp);
    }
}
