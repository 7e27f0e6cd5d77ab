/*
 * Sends requests to the recommendation service for the logged-in user. One call posts only the
 * login token and API version and returns the raw reply. The other fetches a page of recommended
 * users, filtered by gender and by an optional location. Both are form posts through OkHttpUtils
 * to paths resolved by getUrl, and getRecommedUsers reads the err field and builds a
 * TodayRecommendResponse in either case. A single instance is reached through getInstance.
 */
package com.mt.qualanex.module.register.api;

import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.register.bean.TodayRecommendResponse;
import com.mt.qualanex.module.register.request.RecommendRequest;
import com.mt.qualanex.utils.JsonParser;
import com.mt.qualanex.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class TodayRecommendApi extends MYApi {
    /**
     * Log tag for the raw recommendation response.
     */
    private static final String TAG = "TodayRecommendApi";
    private static final String URL_REQUEST_RECOMMEND = "/user/apply_recommend";
    private static final String URL_RECOMMEND_USERS = "/user/recommendedlist";


    public interface OnRequestRecommendListener{
        void requestRecommendSuccess(String resp);
        void onError(Exception e);
    }

    /**
     * 向服务器申请推荐
     */
    public void requestRecommend(final OnRequestRecommendListener listener){
        RequestParams params = new RequestParams();
        // Assumes a login user is set, since getLoginUser() is dereferenced directly for its
        // token.
        params.addBodyParameter("token", MYApplication.getInstance().getLoginUser().getToken());
        params.addBodyParameter("version",getApiVersion());

        OkHttpUtils.post().url(getUrl(URL_REQUEST_RECOMMEND))
                .addParams("token", MYApplication.getInstance().getLoginUser().getToken())
                .addParams("version",getApiVersion())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String response) {
                listener.requestRecommendSuccess(response);
            }
        });
    }


    private TodayRecommendApi() {
    }

    public static TodayRecommendApi getInstance() {
        return LazyHolder.instance;
    }

    public interface OnGetRecommendUsersListener {

        void onGetSuccess(TodayRecommendResponse todayRecommendResponse);

        void onError(Exception e);
    }

    public void getRecommedUsers(RecommendRequest request, final OnGetRecommendUsersListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", request.getToken());
        paramMap.put("version", getApiVersion());
        paramMap.put("gender", request.getGender());
        // Page and page size are turned into text, e.g. page 2 with size 20 gives page="2" and
        // count="20".
        paramMap.put("page", request.getPage() + "");
        paramMap.put("count", request.getPageSize() + "");
        paramMap.put("max_time", request.getTimestamp());
        // Each coordinate is sent only when non-empty, and a null or empty value leaves its key
        // out.
        if (!TextUtils.isEmpty(request.getLongitude())) {
            paramMap.put("longitude", request.getLongitude());
        }
        if (!TextUtils.isEmpty(request.getLatitude())) {
            paramMap.put("latitude", request.getLatitude());
        }
        PostFormBuilder put = OkHttpUtils.post().url(getUrl(URL_RECOMMEND_USERS));
        put.params(paramMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String resp) {
                try {
                    LogUtils.e(TAG, resp);
                    TodayRecommendResponse todayRecommendResponse;
                    // Reads err with org.json first, and a missing or non-numeric err throws a
                    // JSONException that the catch below takes.
                    int errCode = new JSONObject(resp).getInt("err");
                    // An err of 0 means the body is parsed whole; any other value keeps only the
                    // error code and message from a BaseResponse.
                    if (errCode == 0) {
                        todayRecommendResponse = JsonParser.parserObject(resp, TodayRecommendResponse.class);
                    } else {
                        BaseResponse baseResponse = JsonParser.parserObject(resp, BaseResponse.class);
                        todayRecommendResponse = new TodayRecommendResponse();
                        todayRecommendResponse.setErrCode(baseResponse.getErrCode());
                        todayRecommendResponse.setErrMsg(baseResponse.getErrMsg());
                    }
                    // Runs for both branches, so callers check the error code of the result.
                    listener.onGetSuccess(todayRecommendResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static class LazyHolder {
        private static TodayRecommendApi instance = new TodayRecommendApi();
    }

}
