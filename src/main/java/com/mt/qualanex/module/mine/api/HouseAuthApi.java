/*
 * Submits either a car or a house certification for the logged-in user and passes the raw reply to
 * a listener. The shared fields are filled first. Then the type string decides both the URL and
 * whether extra is sent as car_brand or house_abode.
 */
package com.mt.qualanex.module.mine.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class HouseAuthApi extends MYApi {
    public static final String URL_CAR_AUTH = "/user/car_pic";
    public static final String URL_HOUSE_AUTH = "/user/house_pic";


    public interface OnCommitDataListener {
        void onCommitSuccess(String response);

        void onError(Exception e);
    }

    private HouseAuthApi() {
    }


    private static class LazyHolder {
        private static HouseAuthApi instance = new HouseAuthApi();
    }


    public static HouseAuthApi getInstance() {
        return LazyHolder.instance;
    }

    public void commitData(String type, String state, String num, String disc, String pics, String extra, final OnCommitDataListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        // The form names differ from the parameter names: state is sent as title, num as number
        // and disc as mark.
        paramMap.put("title", state);
        paramMap.put("number", num);
        paramMap.put("mark", disc);
        paramMap.put("pic", pics);
        paramMap.put("version", getApiVersion());
        // The house path is the default and is replaced only when type equals "car_auth" exactly.
        // Any other value, such as "house_auth" or an empty string, takes the house branch. type
        // must not be null, since equals is called on it.
        String url = getUrl(URL_HOUSE_AUTH);
        if (type.equals("car_auth")) {
            url = getUrl(URL_CAR_AUTH);
            paramMap.put("car_brand", extra);
        } else {
            paramMap.put("house_abode", extra);
        }
        OkHttpUtils.post()
                .url(url)
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The reply is passed on unparsed, so server-side errors also land in
                        // onCommitSuccess.
                        listener.onCommitSuccess(response);
                    }
                });
    }

}
