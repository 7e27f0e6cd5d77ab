/*
 * Fetches one page of gold-record entries for the logged-in user, parses the reply into a
 * GoldDetailResponse and passes it to a listener. The paging values arrive as strings and are
 * forwarded unchanged, along with the login token and API version.
 */
package com.mt.qualanex.module.mine.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.main.response.GoldDetailResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 金币明细
 */
public class GoldDetailApi extends MYApi {
    /**
     * This path is passed to getUrl without a leading slash. The field is not final, so code
     * anywhere can reassign it.
     */
    public static String URL_GET_GOLD_DETAILS = "user_gift/gold_record";


    public interface OnLoadGoldDetailListener {
        void onLoadSuccess(GoldDetailResponse response);

        void onError(Exception e);
    }

    private GoldDetailApi() {
    }


    private static class LazyHolder {
        private static GoldDetailApi instance = new GoldDetailApi();
    }


    public static GoldDetailApi getInstance() {
        return LazyHolder.instance;
    }


    /**
     * page, count and max_time go into the form unchanged, so formatting them as the server
     * expects is the caller's job.
     */
    public void getGoldDetailList(String page, String count, String max_time, final OnLoadGoldDetailListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("version", getApiVersion());
        paramMap.put("max_time", max_time);
        paramMap.put("page", page);
        paramMap.put("count", count);
        OkHttpUtils.post()
                .url(getUrl(URL_GET_GOLD_DETAILS))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The whole reply is parsed with no items check, so an error reply is also
                        // handed over as a GoldDetailResponse, and the caller must inspect its
                        // error fields.
                        GoldDetailResponse goldDetailResponse = JsonParser.parserObject(response, GoldDetailResponse.class);
                        listener.onLoadSuccess(goldDetailResponse);
                    }
                });
    }

}
