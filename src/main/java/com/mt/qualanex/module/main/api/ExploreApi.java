/*
 * Posts the token and version to the prefecture-list endpoint and parses the JSON reply into an
 * ExploreResponse. It offers two paths: a callback listener, or an RxJava Observable that takes a
 * ready-made parameter map. Both share one URL path constant and the inherited getUrl, and the
 * single instance comes from the lazy holder.
 */
package com.mt.qualanex.module.main.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.request.ExploreRequest;
import com.mt.qualanex.module.main.response.ExploreResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ExploreApi extends MYApi {
    private static final String TAG = "ExploreApi";
    private static final String URL_PREFECTURES = "/user/prefecture_list";

    private ExploreApi() {

    }

    public static ExploreApi getInstance() {
        return ExploreApi.LazyHolder.instance;
    }

    /**
     * Token and version both come from the request object, so the inherited getApiVersion is not
     * used here. The reply is parsed without any check of its content and handed to onLoadSuccess.
     */
    public void loadPrefectures(ExploreRequest request, OnLoadPrefecturesListener listener) {
        OkHttpUtils.post()
                .url(getUrl(URL_PREFECTURES))
                .addParams("token", request.getToken())
                .addParams("version", request.getApiVersion())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        ExploreResponse response = JsonParser.parserObject(resp, ExploreResponse.class);
                        listener.onLoadSuccess(response);
                    }
                });
    }

    /**
     * Nothing runs until subscription, and each subscription sends a fresh request. execute()
     * blocks the subscribing thread. The caller's map is sent as is, so it has to carry token and
     * version already.
     */
    public rx.Observable<BaseResponse> loadPrefectures(final Map<String, String> paramMap) {
        return rx.Observable.create(new rx.Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(rx.Subscriber<? super BaseResponse> subscriber) {
                try {
                    Response response = OkHttpUtils.post()
                            .url(getUrl(URL_PREFECTURES))
                            .params(paramMap)
                            .build()
                            .execute();
                    String responseJson = response.body().string();
                    ExploreResponse response2 = JsonParser.parserObject(responseJson, ExploreResponse.class);
                    subscriber.onNext(response2);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    public interface OnLoadPrefecturesListener {
        void onError(Exception e);

        void onLoadSuccess(ExploreResponse response);
    }

    private static class LazyHolder {
        private static ExploreApi instance = new ExploreApi();
    }

}
