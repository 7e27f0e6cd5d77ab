/*
 * Asks the logo configuration endpoint for the logo of a given channel and hands a
 * ChannelLogoResponse to the listener. It sends only version and channel name, with no token. The
 * single instance comes from the lazy holder.
 */
package com.mt.qualanex.module.main.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.module.main.response.ChannelLogoResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SplashApi extends MYApi {
    private static final String TAG = "SplashApi";
    private static final String URL_GET_CHANNEL_LOGO = "/configs/android_logo";

    private SplashApi() {

    }

    public static SplashApi getInstance() {
        return SplashApi.LazyHolder.instance;
    }

    public void loadChannelLogo(String channel, final SplashApi.GetChannelLogoListener listener) {
        OkHttpUtils.post()
                .url(getUrl(URL_GET_CHANNEL_LOGO))
                .addParams("version", getApiVersion())
                .addParams("channel_name", channel)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        // Parsing and the listener's onSuccess share one try block. A parse
                        // failure therefore reaches onError, and so does an exception thrown
                        // inside onSuccess, which means onError can follow an onSuccess that
                        // already ran.
                        try {
                            ChannelLogoResponse response = JsonParser.parserObject(resp, ChannelLogoResponse.class);
                            listener.onSuccess(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onError(e);
                        }
                    }
                });
    }

    public interface GetChannelLogoListener {

        void onError(Exception e);

        void onSuccess(ChannelLogoResponse response);
    }

    private static class LazyHolder {
        private static SplashApi instance = new SplashApi();
    }
}
