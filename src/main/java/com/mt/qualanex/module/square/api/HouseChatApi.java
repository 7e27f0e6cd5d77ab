/*
 * Asks the server whether another user is authenticated for chat. It posts the current login
 * token, the API version and the other user's uid through MYHttpUtils rather than OkHttpUtils. The
 * raw JSON reply goes to onCheckSuccess unparsed, and failures arrive as an HttpException passed
 * on through onError.
 */
package com.mt.qualanex.module.square.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.utils.MYHttpUtils;

public class HouseChatApi extends MYApi {
    public static final String URL_TA_IS_AUTH = "/user/auth_chat";
    /**
     * Holder idiom: the shared instance is built when getInstance first touches this class.
     */
    private static class LazyHolder {
        private static HouseChatApi instance = new HouseChatApi();
    }

    public static HouseChatApi getInstance() {
        return LazyHolder.instance;
    }

    private HouseChatApi() {
    }

    /**
     * 判断对方是否已认证
     *
     * @param uid
     * @param listener
     */
    public void isTaAuth(String uid, final OnCheckTaAuthListener listener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", MYApplication.getInstance().getLoginUser().getToken());
        params.addBodyParameter("version", getApiVersion());
        params.addBodyParameter("to_uid", uid);
        
        MYHttpUtils.getJsonFromNetByPost(getUrl(URL_TA_IS_AUTH), params, new MYHttpUtils.JsonCallBack() {
            @Override
            public void callBackSuccess(String jsonStr, int flag) {
                // The listener has to read the authentication result from the raw JSON itself.
                listener.onCheckSuccess(jsonStr);
            }

            @Override
            public void callBackFailure(HttpException error, String msg, int flag) {
                listener.onError(error);
            }
        }, 1);
    }

    public interface OnCheckTaAuthListener{
        void onCheckSuccess(String jsonStr);
        void onError(Exception e);
    }
}
