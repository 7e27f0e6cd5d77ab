/*
 * Posts a paged list request to one of two list endpoints and reports the outcome through a
 * listener. loadData builds the form fields from the logged-in user's token, the page, the count,
 * the caller's timestamp sent as max_time, and the API version. The single instance lives in a
 * holder class, so it is created on the first getInstance call. A reply body containing "items" is
 * parsed as a list response. Any other reply has its error code, message and timestamp copied into
 * an empty list response, so onLoadSucess receives both list and error replies.
 */
package com.mt.qualanex.module.msg.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.msg.response.HeartBeatResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class HeartBeatApi extends MYApi {

    private static final String URL_LIKE_LIST = "/user/like_list";
    private static final String URL_LIKE_ME = "/user/liked_me";

    private HeartBeatApi() {

    }

    public static HeartBeatApi getInstance() {
        return LazyHolder.instance;
    }

    /**
     * getLoginUser() must return a user here, because its token is read without a check.
     */
    public void loadData(int type, int page, int count, String timestamp, final OnLoadDataListener
            listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("page", "" + page);
        paramMap.put("count", "" + count);
        paramMap.put("max_time", timestamp);
        paramMap.put("version", getApiVersion());

        String url = "";

        // Type 0 selects like_list and type 1 selects liked_me. Any other type leaves url as the
        // empty string, and the request is still built and sent.
        switch (type) {
            case 0:
                url = getUrl(URL_LIKE_LIST);
                break;
            case 1:
                url = getUrl(URL_LIKE_ME);
                break;
        }

        ((PostFormBuilder) OkHttpUtils.post().url(url)).params(paramMap).build().execute(new
                StringCallback() {
            // Exceptions reported by the HTTP callback are passed to the listener unchanged.
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String respStr) {
                HeartBeatResponse resp = null;
                //如果请求的是列表数据就返回列表数据
                if (respStr.contains("items")) {
                    resp = JsonParser.parserObject(respStr, HeartBeatResponse.class);
                } else {
                    //如果请求的不正确就返回一个baseresponse
                    BaseResponse baseResponse = JsonParser.parserObject(respStr, BaseResponse
                            .class);
                    // The error fields are moved into the list type so the listener has a single
                    // success signature. For example, a reply with only an error code and a
                    // message arrives with no list data, carrying just that code and message.
                    resp = new HeartBeatResponse();
                    resp.setErrCode(baseResponse.getErrCode());
                    resp.setErrMsg(baseResponse.getErrMsg());
                    resp.setTimestamp(baseResponse.getTimestamp());
                }
                // This call is reached for error replies as well, so callers must inspect the
                // error code themselves.
                listener.onLoadSucess(resp);
            }
        });
    }

    public interface OnLoadDataListener {

        void onError(Exception e);

        void onLoadSucess(HeartBeatResponse response);
    }

    /**
     * Class loading of the holder gives lazy, once-only creation without explicit locking.
     */
    private static class LazyHolder {
        private static HeartBeatApi instance = new HeartBeatApi();
    }
}
