/*
 * Sends an account-closing request with a reason and passes the raw reply to a listener. The token
 * comes from the caller, not from the logged-in user, so this call never reads the app's login
 * state.
 */
package com.mt.qualanex.module.mine.api;

import com.mt.qualanex.app.MYApi;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 注销账号
 */
public class CloseAccountApi extends MYApi {
    public static final String URL_CLOSE = "/user/close";


    public interface OnCloseAccountListener {
        void onCloseSuccess(String resonse);

        void onError(Exception e);
    }

    private CloseAccountApi() {
    }


    private static class LazyHolder {
        private static CloseAccountApi instance = new CloseAccountApi();
    }


    public static CloseAccountApi getInstance() {
        return LazyHolder.instance;
    }

    /**
     * The reason is sent in the content field, next to the given token and the API version.
     */
    public void closeAccount(String reason, String token, final OnCloseAccountListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("content", reason);
        paramMap.put("version", getApiVersion());
        OkHttpUtils.post()
                .url(getUrl(URL_CLOSE))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Any reply the HTTP layer delivers counts as success here. The text is
                        // not parsed, so a server error also reaches onCloseSuccess, and only
                        // transport failures go to onError.
                        listener.onCloseSuccess(response);
                    }
                });
    }

}
