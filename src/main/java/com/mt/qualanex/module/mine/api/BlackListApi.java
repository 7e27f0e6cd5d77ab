/*
 * Wraps two blacklist requests for the logged-in user: fetching the list and removing one user
 * from it. Both put the login token and getApiVersion into a form map, post it through OkHttpUtils
 * to a path resolved by getUrl, and pass the outcome to a listener the caller supplies. The single
 * instance comes from a lazy holder class. A logged-in user must exist before either call, because
 * the token is read from that user.
 */
package com.mt.qualanex.module.mine.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.mine.response.BlackListResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class BlackListApi extends MYApi {
    public static final String URL_GET_BLACK_LIST = "/user/blacklist";
    public static final String URL_UNBLACK = "/user/undo_blacklist";


    /**
     * Receives the list result. onLoadSuccess also fires for server-side errors, carrying their
     * code and message, so callers must check the error code before reading items.
     */
    public interface OnLoadBlackListener {
        void onLoadSuccess(BlackListResponse response);

        void onError(Exception e);
    }


    public interface OnUnblackListener {
        void onUnblackSuccess(String response);

        void onError(Exception e);
    }

    private BlackListApi() {
    }


    /**
     * The nested class is initialised on the first getInstance call, so the one instance is
     * created lazily. The JVM's class initialisation stops two threads from each creating one.
     */
    private static class LazyHolder {
        private static BlackListApi instance = new BlackListApi();
    }


    public static BlackListApi getInstance() {
        return LazyHolder.instance;
    }

    public void loadBlackList(final OnLoadBlackListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("version", getApiVersion());
        // Only the first page is requested, with a count of 500, and no further pages are fetched.
        paramMap.put("page", "1");
        paramMap.put("count", "500");
        OkHttpUtils.post()
                .url(getUrl(URL_GET_BLACK_LIST))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        BlackListResponse response;
                        // The check is a substring test on the raw text. A reply containing
                        // "items" is parsed as a full list. Otherwise only the base error fields
                        // are read and copied into an empty response, so the listener gets a
                        // response object in both branches.
                        if (resp.contains("items")) {
                            response = JsonParser.parserObject(resp, BlackListResponse.class);
                        } else {
                            response = new BlackListResponse();
                            BaseResponse baseResponse = JsonParser.parserObject(resp, BaseResponse.class);
                            response.setErrCode(baseResponse.getErrCode());
                            response.setErrMsg(baseResponse.getErrMsg());
                        }
                        listener.onLoadSuccess(response);
                    }
                });
    }

    public void unBlackUser(String uid, final OnUnblackListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("version", getApiVersion());
        paramMap.put("to_uid", uid);
        OkHttpUtils.post()
                .url(getUrl(URL_UNBLACK))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The raw reply text is passed on unparsed, and the caller decides whether
                        // the removal worked.
                        listener.onUnblackSuccess(response);
                    }
                });
    }

}
