/*
 * Wraps three gift endpoints as asynchronous POST requests built with OkHttpUtils, with results
 * delivered through caller-supplied listener interfaces. Each request goes to getUrl of a relative
 * path. The gift-list and send calls read the login token at call time, while the received-gift
 * call posts whatever map the caller built. Successful bodies are either parsed by JsonParser into
 * a typed response or passed on as the raw string, and any transport failure goes to the
 * listener's onError. One instance is shared through getInstance.
 */
package com.mt.qualanex.module.square.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.mine.response.ReceivedGiftResponse;
import com.mt.qualanex.module.square.response.GiftListResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class GiftApi extends MYApi {
    public static String URL_GIFT_LIST = "user_gift/gift";//礼物列表
    public static String URL_SEND_GIFT = "user_gift/send_gift";//发送礼物
    public static String URL_GET_RECEIVED_GIFT = "/user_gift/received_gift";//获取收到的礼物

    private GiftApi() {
    }

    /**
     * The holder's static field is created on first access through getInstance. JVM class
     * initialization runs only once, so this singleton needs no locking.
     */
    private static class LazyHolder {
        private static GiftApi instance = new GiftApi();
    }

    public static GiftApi getInstance() {
        return LazyHolder.instance;
    }

    public void getGiftList(String max_time, final OnLoadGiftListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("version", getApiVersion());
        // max_time is the paging marker and is passed through unchanged.
        paramMap.put("max_time", max_time);
        OkHttpUtils
                .post()
                .url(getUrl(URL_GIFT_LIST))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The parsed object goes to onLoadSuccess without any check of its
                        // content, so an error body from the server also reaches the success
                        // callback.
                        GiftListResponse giftListResponse = JsonParser.parserObject(response, GiftListResponse.class);
                        listener.onLoadSuccess(giftListResponse);
                    }
                });
    }

    /**
     * 发送礼物
     *
     * @param to_uid   被送礼用户的id
     * @param gift_id  礼物id
     * @param max_time 时间戳
     */
    public void sendGift(String to_uid, String gift_id, String max_time, final OnSendGiftListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("to_uid", to_uid);
        paramMap.put("gift_id", gift_id);
        paramMap.put("max_time", max_time);
        OkHttpUtils
                .post()
                .url(getUrl(URL_SEND_GIFT))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The body is not parsed. The listener gets the raw string and must read
                        // success or failure from it itself.
                        listener.onSendSuccess(response);
                    }
                });
    }

    /**
     * 获取收到的礼物
     *
     * @param paramsMap
     */
    public void loadReceivedGift(Map<String, String> paramsMap, final OnLoadReceivedGiftListener listener) {
        // No token or version is added here, so the caller's map must already contain every
        // parameter the endpoint needs.
        OkHttpUtils
                .post()
                .url(getUrl(URL_GET_RECEIVED_GIFT))
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        listener.onLoadSuccess(JsonParser.parserObject(response, ReceivedGiftResponse.class));
                    }
                });
    }


    public interface OnLoadGiftListener {
        void onError(Exception e);

        void onLoadSuccess(GiftListResponse giftListResponse);
    }

    public interface OnSendGiftListener {
        void onError(Exception e);

        void onSendSuccess(String response);
    }

    public interface OnLoadReceivedGiftListener {
        void onError(Exception e);

        void onLoadSuccess(ReceivedGiftResponse receivedGiftResponse);
    }

}
