/*
 * Client for the house lifecycle endpoints: opening a house, reading house info, joining, leaving,
 * clearing, deleting and renewing. Each method builds a parameter map starting with the current
 * login token, posts it asynchronously through OkHttpUtils to getUrl of its path constant, and
 * forwards any transport error to the listener's onError. Replies are handled in three ways:
 * openHouse passes the raw string, getHouseInfo parses an OpenHouseResponse, and the five
 * operation calls parse a BaseResponse and share OnOperateHouseListener. Results reach callers
 * only through listeners; no method returns a value or keeps state between calls.
 */
package com.mt.qualanex.module.square.api;

import android.text.TextUtils;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.square.response.OpenHouseResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class OpenHouseApi extends MYApi {
    /**
     * These are relative endpoint paths, resolved with getUrl each time a request is built.
     */
    public static final String URL_OPEN_HOUSE = "user_house/open_house";//开社
    public static final String URL_GET_HOUSE_INFO = "user_house/get_house"; // 获取社信息
    public static final String URL_LEAVE_HOUSE = "user_house/out_house";//退社
    public static final String URL_CLEAR_HOUSE = "user_house/clear_house";//清空社
    public static final String URL_DELETE_HOUSE = "user_house/del_house";//删除社
    public static final String URL_RENEWALS_HOUSE = "user_house/renewals_house";//复社
    public static final String URL_ENTER_HOUSE = "user_house/join_house";//加社

    /**
     * Initialization-on-demand holder: the single instance is created the first time getInstance
     * reads this field.
     */
    private static class LazyHolder {
        private static OpenHouseApi instance = new OpenHouseApi();
    }

    private OpenHouseApi() {
    }

    public static OpenHouseApi getInstance() {
        return LazyHolder.instance;
    }

    /**
     * 开社
     * @param style_id
     * @param is_open
     * @param listener
     */
    public void openHouse(String style_id, String is_open, final OnOpenHouseListener listener) {
        // style_id and is_open are passed through as strings, with no checking here.
        Map<String, String> params = new HashMap<>();
        params.put("token", MYApplication.getInstance().getLoginUser().getToken());
        params.put("version", getApiVersion());
        params.put("style_id", style_id);
        params.put("is_open", is_open);
        // The request is queued and the method returns at once. The listener runs later, when
        // OkHttpUtils delivers the result.
        OkHttpUtils.post()
                .url(getUrl(URL_OPEN_HOUSE))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The body is handed over unparsed, so the listener must decode success or
                        // failure itself.
                        listener.openHouseSuccess(response);
                    }

                });

    }

    /**
     * 获取社信息
     *
     * @param to_uid   对方的uid，为空时不传
     * @param is_join
     * @param max_time
     * @param listener
     */
    public void getHouseInfo(String to_uid, String is_join, String max_time, final OnGetHouseInfoListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", MYApplication.getInstance().getLoginUser().getToken());
        params.put("version", getApiVersion());
        params.put("is_join", is_join);
        params.put("max_time", max_time);
        // TextUtils.isEmpty is true for both null and "", so to_uid is left out in either case.
        // For example, a to_uid of "" posts only token, version, is_join and max_time.
        if (!TextUtils.isEmpty(to_uid))
            params.put("to_uid", to_uid);

        OkHttpUtils.post()
                .url(getUrl(URL_GET_HOUSE_INFO))
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // JsonParser turns the body into an OpenHouseResponse, which is delivered
                        // without inspecting its status.
                        OpenHouseResponse openHouseResponse = JsonParser.parserObject(response, OpenHouseResponse.class);
                        listener.getHouseInfoSuccess(openHouseResponse);
                    }
                });
    }

    /**
     * 加入社
     *
     * @param to_uid
     * @param listener
     */
    public void joinHouse(String to_uid, final OnOperateHouseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", MYApplication.getInstance().getLoginUser().getToken());
        params.put("version", getApiVersion());
        // Only token, version and to_uid are sent; no house id is included.
        params.put("to_uid", to_uid);

        OkHttpUtils.post()
                .url(getUrl(URL_ENTER_HOUSE))
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        BaseResponse baseResponse = JsonParser.parserObject(response, BaseResponse.class);
                        listener.onSuccess(baseResponse);
                    }
                });
    }

    /**
     * 退出社
     *
     * @param to_uid
     * @param listener
     */
    public void leaveHouse(String to_uid, final OnOperateHouseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", MYApplication.getInstance().getLoginUser().getToken());
        params.put("version", getApiVersion());
        // These are the same parameters as joinHouse, so the two requests differ only in their
        // path.
        params.put("to_uid", to_uid);

        OkHttpUtils.post()
                .url(getUrl(URL_LEAVE_HOUSE))
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        BaseResponse baseResponse = JsonParser.parserObject(response, BaseResponse.class);
                        listener.onSuccess(baseResponse);
                    }
                });
    }

    /**
     * 清空社
     *
     * @param listener
     */
    public void clearHouse(final OnOperateHouseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", MYApplication.getInstance().getLoginUser().getToken());
        // Only token and version are posted, with no house or user id.
        params.put("version", getApiVersion());

        OkHttpUtils.post()
                .url(getUrl(URL_CLEAR_HOUSE))
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        BaseResponse baseResponse = JsonParser.parserObject(response, BaseResponse.class);
                        listener.onSuccess(baseResponse);
                    }
                });
    }

    /**
     * 删除社
     *
     * @param listener
     */
    public void deleteHouse(final OnOperateHouseListener listener) {
        Map<String, String> params = new HashMap<>();
        // This request posts the token alone, without the version parameter that the other calls
        // here add.
        params.put("token", MYApplication.getInstance().getLoginUser().getToken());

        OkHttpUtils.post()
                .url(getUrl(URL_DELETE_HOUSE))
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Deletion reports the same BaseResponse shape as the other operations, so
                        // its outcome is read from that object in the same way.
                        BaseResponse baseResponse = JsonParser.parserObject(response, BaseResponse.class);
                        listener.onSuccess(baseResponse);
                    }
                });
    }

    /**
     * 复社
     *
     * @param houseId
     * @param listener
     */
    public void renewalHouse(String houseId, final OnOperateHouseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", MYApplication.getInstance().getLoginUser().getToken());
        params.put("version", getApiVersion());
        // Renewal is the one call here keyed by house_id instead of by a uid.
        params.put("house_id", houseId);
        OkHttpUtils.post()
                .url(getUrl(URL_RENEWALS_HOUSE))
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        BaseResponse baseResponse = JsonParser.parserObject(response, BaseResponse.class);
                        listener.onSuccess(baseResponse);
                    }
                });
    }

    /**
     * Reports openHouse results; success carries the raw response text.
     */
    public interface OnOpenHouseListener {
        void openHouseSuccess(String response);

        void onError(Exception e);
    }

    /**
     * Carries the parsed house info from getHouseInfo, while transport errors come through
     * onError.
     */
    public interface OnGetHouseInfoListener {
        void getHouseInfoSuccess(OpenHouseResponse openHouseResponse);

        void onError(Exception e);
    }

    /**
     * Shared by join, leave, clear, delete and renewal. An implementation serving several of them
     * can tell the results apart only by which call it passed the listener to.
     */
    public interface OnOperateHouseListener {
        void onError(Exception e);

        void onSuccess(BaseResponse baseResponse);
    }
}
