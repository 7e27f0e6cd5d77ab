/*
 * Wraps one shared xUtils HttpUtils client used for POST uploads and for GET or POST requests
 * whose response body goes to a JsonCallBack along with a caller-chosen flag. Every method returns
 * at once, and results arrive later through the callbacks.
 */
package com.mt.qualanex.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class MYHttpUtils {
    /**
     * The 15000 ms constructor argument is the connection timeout. The static block sets the
     * socket timeout to the same value and limits the pool to 3 request threads, so any further
     * requests wait for a free thread.
     */
    private static HttpUtils httpUtils = new HttpUtils(15 * 1000);

    static {
        httpUtils.configSoTimeout(15 * 1000);
        httpUtils.configRequestThreadPoolSize(3);
    }

    public static void uploadFile(String url, RequestParams params, RequestCallBack<String> callBack) {
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callBack);
    }

    /**
     * flag is passed back unchanged, so one listener can tell several requests apart; for example,
     * flag 1 for one request and flag 2 for another.
     */
    public interface JsonCallBack {
        void callBackSuccess(String result, int flag);

        void callBackFailure(HttpException error, String msg, int flag);

    }

    public static void getJsonFromNetByPost(String url, RequestParams params, final JsonCallBack jsonCallBack, final int flag) {
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null jsonCallBack is allowed, and the response is then dropped.
                if (jsonCallBack != null) {
                    jsonCallBack.callBackSuccess(responseInfo.result, flag);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (jsonCallBack != null) {
                    jsonCallBack.callBackFailure(error, msg, flag);
                }
            }
        });
    }

    public static void getJsonFromNetByGet(String url, final JsonCallBack jsonCallBack, final int flag) {
        // No RequestParams are sent, so any query values must already be part of url.
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (jsonCallBack != null) {
                    jsonCallBack.callBackSuccess(responseInfo.result, flag);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (jsonCallBack != null) {
                    jsonCallBack.callBackFailure(error, msg, flag);
                }
            }
        });
    }
}
