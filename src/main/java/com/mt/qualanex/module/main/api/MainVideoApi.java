/*
 * Loads the logged-in user's video history list. Token and version are posted to the history
 * endpoint, and the JSON reply is parsed into a MainVideoHistoryResponse for the listener. The
 * single instance comes from the lazy holder.
 */
package com.mt.qualanex.module.main.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.main.response.MainVideoHistoryResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MainVideoApi extends MYApi {
    private static final String TAG = "MainVideoApi";
    private static final String URL_VIDEO_HISTORY = "/user_house/user_video_list";

    private MainVideoApi() {

    }

    public static MainVideoApi getInstance() {
        return MainVideoApi.LazyHolder.instance;
    }

    public void loadHistory(final OnLoadHistoryListener listener) {
        // The token is read from the application's login user when the request is built, not when
        // the reply arrives. The reply is parsed without first checking for an items field, unlike
        // the callback path in MineApi.
        OkHttpUtils.post()
                .url(getUrl(URL_VIDEO_HISTORY))
                .addParams("token", MYApplication.getInstance().getLoginUser().getToken())
                .addParams("version", getApiVersion())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        MainVideoHistoryResponse response = JsonParser.parserObject(resp, MainVideoHistoryResponse.class);
                        listener.onLoadSuccess(response);
                    }
                });
    }

    public interface OnLoadHistoryListener {
        void onError(Exception e);

        void onLoadSuccess(MainVideoHistoryResponse response);
    }

    private static class LazyHolder {
        private static MainVideoApi instance = new MainVideoApi();
    }
}
