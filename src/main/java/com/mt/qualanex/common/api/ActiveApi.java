/*
 * Singleton client that asks the server for the "like me" count. hasNewActive posts the token and
 * API version to one endpoint. It hands the raw, unparsed response string to the caller's
 * listener, or the exception if the request fails.
 */
package com.mt.qualanex.common.api;

import com.lidroid.xutils.http.RequestParams;
import com.mt.qualanex.app.MYApi;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ActiveApi extends MYApi {

    private static final String URL_HAS_NEW_LIKE_ME = "/user/likeme_count";

    private ActiveApi() {
    }

    public static ActiveApi getInstance() {
        return LazyHolder.instance;
    }

    /**
     * Returns at once, because the request runs asynchronously and the result arrives later
     * through one of the listener's two methods.
     */
    public void hasNewActive(final String token, final HasNewActiveListener listener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("version", getApiVersion());

        OkHttpUtils.post()
                .url(getUrl(URL_HAS_NEW_LIKE_ME))
                .addParams("token", token)
                .addParams("version", getApiVersion())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String response) {
                listener.onSuccess(response);
            }
        });
    }

    /**
     * Callback pair for hasNewActive. The success side gets the plain string, so callers do their
     * own parsing.
     */
    public interface HasNewActiveListener {
        void onError(Exception e);

        void onSuccess(String response);

    }

    /**
     * Holder idiom: the instance is built the first time getInstance reads this class, and class
     * initialization runs that only once.
     */
    private static class LazyHolder {
        private static ActiveApi instance = new ActiveApi();
    }
}
