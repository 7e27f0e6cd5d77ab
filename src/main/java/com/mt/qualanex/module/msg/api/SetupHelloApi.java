/*
 * Loads the user's greeting settings and saves an edited greeting, each through its own listener.
 * Both methods post form data to paths resolved by getUrl. They differ in where the token and
 * version come from: loadData reads the logged-in user's token and getApiVersion, while saveHello
 * reads both from the HelloRequest. Unlike the list APIs, no check for "items" is made. Load
 * replies are parsed directly into SetupHelloResponse, and save replies into BaseResponse.
 */
package com.mt.qualanex.module.msg.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.msg.request.HelloRequest;
import com.mt.qualanex.module.msg.response.SetupHelloResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SetupHelloApi extends MYApi {

    private static final String URL_LOAD_DATA = "user/custom_greetings";
    private static final String URL_SAVE_GREETING = "user/edit_greetings";

    private SetupHelloApi() {
    }

    public static SetupHelloApi getInstance() {
        return LazyHolder.instance;
    }

    /**
     * The logged-in user must exist, since its token is read without a check.
     */
    public void loadData(final OnLoadDataListener listener) {
        OkHttpUtils.post().url(getUrl(URL_LOAD_DATA))
                .addParams("token", MYApplication.getInstance().getLoginUser().getToken())
                .addParams("version", getApiVersion())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String respStr) {
                SetupHelloResponse resp = null;
                // Parsing and the success callback share one try block. An exception thrown by
                // onLoadSuccess itself is therefore also delivered to onError, after its stack
                // trace is printed.
                try {
                    resp = JsonParser.parserObject(respStr, SetupHelloResponse.class);
                    listener.onLoadSuccess(resp);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(e);
                }
            }
        });
    }

    /**
     * The numeric id and switch values are sent as decimal strings. The content is sent as given.
     */
    public void saveHello(HelloRequest request, final OnSaveHelloListener listener) {
        OkHttpUtils.post().url(getUrl(URL_SAVE_GREETING))
                .addParams("token", request.getToken())
                .addParams("version", request.getApiVersion())
                .addParams("id", "" + request.getSelectedId())
                .addParams("switch", "" + request.getHelloSwitch())
                .addParams("content", request.getContent())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String respStr) {
                // There is no try block here, so a parse exception is not routed to onError.
                // Whatever the parser returns is passed straight to onSaveSuccess.
                BaseResponse resp;
                resp = JsonParser.parserObject(respStr, BaseResponse.class);
                listener.onSaveSuccess(resp);
            }
        });
    }

    /**
     * The holder creates the single instance lazily when getInstance first reads it.
     */
    private static class LazyHolder {
        private static SetupHelloApi instance = new SetupHelloApi();
    }

    public interface OnLoadDataListener {
        void onLoadSuccess(SetupHelloResponse setupHelloResponse);

        void onError(Exception e);
    }

    public interface OnSaveHelloListener {
        void onSaveSuccess(BaseResponse response);

        void onError(Exception e);
    }
}
