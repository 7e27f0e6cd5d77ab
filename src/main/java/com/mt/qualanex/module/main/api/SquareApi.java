/*
 * Loads the square user list by posting a caller-supplied parameter map and parsing the reply into
 * a SquareUserResponse for the listener. The single instance comes from the lazy holder.
 */
package com.mt.qualanex.module.main.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.module.main.response.SquareUserResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class SquareApi extends MYApi {
    private static final String TAG = "SquareApi";
    private static final String URL_GET_SQUARE_USER_LIST = "user_square/square_users";

    private SquareApi() {

    }

    public static SquareApi getInstance() {
        return SquareApi.LazyHolder.instance;
    }

    /**
     * No token or version is added here; the caller's map is the whole request body and is passed
     * straight to the request builder. The reply is parsed without any check and handed to
     * onLoaded.
     */
    public void loadSquareUserData(Map<String, String> param, final OnSquareUserListListener listener) {
        OkHttpUtils.post()
                .url(getUrl(URL_GET_SQUARE_USER_LIST))
                .params(param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        SquareUserResponse squareUserResponse = JsonParser.parserObject(response, SquareUserResponse.class);
                        listener.onLoaded(squareUserResponse);
                    }
                });
    }

    public interface OnSquareUserListListener {
        void onError(Exception e);

        void onLoaded(SquareUserResponse response);
    }

    private static class LazyHolder {
        private static SquareApi instance = new SquareApi();
    }
}
