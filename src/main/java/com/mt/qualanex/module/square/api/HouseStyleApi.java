/*
 * Loads the list of house styles page by page and submits the user's chosen style. Both are
 * asynchronous OkHttpUtils POSTs carrying the login token and the API version.
 * commitCunstomHouseStyle first turns its picture argument into a small JSON object through
 * buildCustomStylePic and sends that text as the single pic parameter. Both calls parse the reply
 * as HouseStyleListResponse and report through the same OnHouseStyleListener, so one listener type
 * serves both loading and submission.
 */
package com.mt.qualanex.module.square.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.square.response.HouseStyleListResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class HouseStyleApi extends MYApi {
    private static final String TAG = "HouseStyleApi";

    private HouseStyleApi() {
    }

    private static class LazyHolder {
        private static HouseStyleApi instance = new HouseStyleApi();
    }

    public static HouseStyleApi getInstance() {
        return LazyHolder.instance;
    }

    //获取社样列表
    private static final String URL_GET_HOUSE_STYLE_LIST = "user_house/house_style";

    //提交自定义社样(如果是自定义图片，则是图片下载地址；如果是默认图片，则是图片id)
    private static final String URL_COMMIT_HOUSE_CUSTOM_STYLE = "user_house/customer_style";

    /**
     * 获取社样列表
     *
     * @param maxTime  翻页数据标志
     * @param listener 结果回调接口
     */
    public void getHouseStyleList(String maxTime, final OnHouseStyleListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("version", getApiVersion());
        // maxTime is the paging marker and is sent unchanged.
        paramMap.put("max_time", maxTime);
        OkHttpUtils
                .post()
                .url(getUrl(URL_GET_HOUSE_STYLE_LIST))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        HouseStyleListResponse houseStyleListResponse = JsonParser.parserObject(response, HouseStyleListResponse.class);
                        listener.onSuccess(houseStyleListResponse);
                    }
                });
    }

    /**
     * 提交自定义社样
     *
     * @param picUrl 如果是自定义图片，则是图片下载地址；如果是默认图片，则是图片id
     */
    public void commitCunstomHouseStyle(String picUrl, boolean isDefault, final OnHouseStyleListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("version", getApiVersion());
        // pic carries JSON text, not a bare URL. The server receives one of the two shapes built
        // in buildCustomStylePic.
        paramMap.put("pic", buildCustomStylePic(picUrl, isDefault));
        OkHttpUtils
                .post()
                .url(getUrl(URL_COMMIT_HOUSE_CUSTOM_STYLE))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Submission replies are also parsed with the list response type, so the
                        // listener receives a HouseStyleListResponse in both cases.
                        HouseStyleListResponse houseStyleListResponse = JsonParser.parserObject(response, HouseStyleListResponse.class);
                        listener.onSuccess(houseStyleListResponse);
                    }
                });
    }

    /**
     * 构建自定义图片json
     *
     * @param picUrl    自定义图片url
     * @param isDefault 是否是默认图片,默认图片只需要图片id
     * @return json字符串
     */
    private String buildCustomStylePic(String picUrl, boolean isDefault) {
        // picUrl is inserted verbatim between quotes, so it must not itself contain quote or
        // backslash characters. For example, isDefault true with "7" gives {"id":"7"}, and false
        // with "a.jpg" gives {"pic":"a.jpg","size":"1000"}. The size is always the fixed text
        // 1000.
        StringBuilder pic = new StringBuilder();
        if (isDefault) {//默认图片
            pic.append("{\"id\":\"" + picUrl + "\"}");
        } else {//自定义
            pic.append("{\"pic\":\"").append(picUrl).append("\",\"size\":\"1000\"}");
        }
        return pic.toString();
    }


    public interface OnHouseStyleListener {
        void onError(Exception e);

        void onSuccess(HouseStyleListResponse houseStyleListResponse);
    }
}
