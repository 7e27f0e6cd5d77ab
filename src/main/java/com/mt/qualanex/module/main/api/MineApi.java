/*
 * Fetches the current user's profile from the info endpoint in two forms. One is an Observable
 * that reads the token from the logged-in user; the other is a callback method that takes the
 * token as an argument. Only the callback form checks whether the reply looks like a full profile
 * before parsing; the Observable parses straight into MineResponse.
 */
package com.mt.qualanex.module.main.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.response.MineResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class MineApi extends MYApi {
    public static final String URL_GET_MINE = "/user/info";

    private MineApi() {

    }

    public static MineApi getInstance() {
        return LazyHolder.instance;
    }

    /**
     * Cold Observable: the token is read and the request sent only on subscription, blocking the
     * subscribing thread. An exception from the token lookup, the network or parsing ends the
     * stream through onError.
     */
    public rx.Observable<BaseResponse> loadPersonalInfo() {
        return rx.Observable.create(new rx.Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(rx.Subscriber<? super BaseResponse> subscriber) {
                try {
                    Response response = OkHttpUtils.post()
                            .url(getUrl(URL_GET_MINE))
                            .addParams("token", MYApplication.getInstance().getLoginUser().getToken())
                            .addParams("version", getApiVersion())
                            .build()
                            .execute();
                    String result = response.body().string();
                    MineResponse mineResponse = JsonParser.parserObject(result, MineResponse.class);
                    subscriber.onNext(mineResponse);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * The caller supplies the token, so this overload does not read the stored login user.
     */
    public void loadPersonalInfo(String token, final OnLoadPersonalInfoListener listener) {
        OkHttpUtils.post()
                .url(getUrl(URL_GET_MINE))
                .addParams("token", token)
                .addParams("version", getApiVersion())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        MineResponse response;
                        // Replies containing the text items anywhere are parsed as a full profile.
                        // Others go through BaseResponse, and only errMsg and errCode are copied
                        // into a new MineResponse, so onLoadSuccess is called for error replies
                        // too.
                        if (resp.contains("items")) {
                            response = JsonParser.parserObject(resp, MineResponse.class);
                        } else {
                            BaseResponse baseResponse = JsonParser.parserObject(resp, BaseResponse.class);
                            response = new MineResponse();
                            response.setErrMsg(baseResponse.getErrMsg());
                            response.setErrCode(baseResponse.getErrCode());
                        }
                        listener.onLoadSuccess(response);
                    }
                });
    }

    public interface OnLoadPersonalInfoListener {
        void onError(Exception e);

        void onLoadSuccess(MineResponse response);
    }

    private static class LazyHolder {
        private static MineApi instance = new MineApi();
    }
}
