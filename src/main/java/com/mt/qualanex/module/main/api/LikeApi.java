/*
 * Sends like and unlike requests for another user, reading the logged-in user's token from the
 * application at call time. unlike reports bare success. likeUnlike picks the endpoint from a flag
 * and echoes that flag back with the raw reply. Neither method parses the reply body.
 */
package com.mt.qualanex.module.main.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LikeApi extends MYApi {
    private static final String URL_UNLIKE = "/user/unlike";
    private static final String URL_LIKE = "/user/like";

    private LikeApi() {

    }

    public static LikeApi getInstance() {
        return LikeApi.LazyHolder.instance;
    }

    public void unlike(String toUid, final OnUnLikeListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("to_uid", toUid);
        paramMap.put("version", getApiVersion());

        OkHttpUtils.post()
                .url(getUrl(URL_UNLIKE))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The body is ignored: any reply that reaches onResponse, whatever it
                        // says, is reported as success.
                        listener.onUnlickSuccess();
                    }
                });
    }

    public void likeUnlike(final boolean isLike, String toUid, final OnLikeUnLikeListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("to_uid", toUid);
        paramMap.put("version", getApiVersion());
        // Defaults to the unlike path and switches only when isLike is true. The same three
        // parameters go to either endpoint.
        String url = getUrl(URL_UNLIKE);
        if (isLike) {
            url = getUrl(URL_LIKE);
        }

        OkHttpUtils.post()
                .url(url)
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // isLike is captured as final so the listener learns which action this
                        // reply belongs to. It also gets the unparsed body to check for itself.
                        listener.onlikeUnlickSuccess(isLike, response);
                    }
                });
    }

    public interface OnUnLikeListener {
        void onError(Exception e);

        void onUnlickSuccess();
    }

    public interface OnLikeUnLikeListener {
        void onError(Exception e);

        void onlikeUnlickSuccess(boolean isLike, String response);
    }

    private static class LazyHolder {
        private static LikeApi instance = new LikeApi();
    }
}
