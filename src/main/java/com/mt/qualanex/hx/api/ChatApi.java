/*
 * Client for the chat-permission endpoint. A lazily created singleton posts the login token, the
 * API version and the target uid to the "/user/auth_chat" path. It then hands the raw JSON, or the
 * HTTP error, to a listener supplied by the caller.
 */
package com.mt.qualanex.hx.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.utils.MYHttpUtils;

public class ChatApi extends MYApi {
    public static final String URL_TA_IS_AUTH = "/user/auth_chat";

    private ChatApi() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the JVM creates the single
     * instance lazily, once, under its class-initialization locking.
     */
    private static class LazyHolder {
        private static ChatApi instance = new ChatApi();
    }

    public static ChatApi getInstance() {
        return LazyHolder.instance;
    }

    public void isTaAuth(String uid, final OnCheckTaAuthListener listener) {
        RequestParams params = new RequestParams();
        // Requires a logged-in user, because the token is read from the application's current
        // login user.
        params.addBodyParameter("token", MYApplication.getInstance().getLoginUser().getToken());
        params.addBodyParameter("version", getApiVersion());
        params.addBodyParameter("to_uid", uid);
        String url = getUrl(URL_TA_IS_AUTH);
        MYHttpUtils.getJsonFromNetByPost(url, params, new MYHttpUtils.JsonCallBack() {
            @Override
            public void callBackSuccess(String jsonStr, int flag) {
                listener.onCheckSuccess(jsonStr);
            }

            @Override
            public void callBackFailure(HttpException e, String s, int flag) {
                listener.onError(e);
            }
        }, 1);
    }

    public interface OnCheckTaAuthListener {
        void onCheckSuccess(String json);

        void onError(Exception e);
    }
}
