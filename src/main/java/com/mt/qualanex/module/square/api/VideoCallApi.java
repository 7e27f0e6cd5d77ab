/*
 * Reports the state of a video call to the server. sendVideoStatus posts the login token, the API
 * version, both user ids, the house id and a status string to the user_video endpoint through
 * OkHttpUtils. The reply is not parsed: its raw text, or any transport error, goes to the
 * SendVideoStatusLisenter passed in. A single instance is shared through the lazy holder behind
 * getInstance.
 */
package com.mt.qualanex.module.square.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class VideoCallApi extends MYApi {
    private static final String TAG = "HouseStyleApi";

    private VideoCallApi() {
    }

    private static class LazyHolder {
        private static VideoCallApi instance = new VideoCallApi();
    }

    public static VideoCallApi getInstance() {
        return LazyHolder.instance;
    }

    private static final String URL_VIDEO_STATUS = "user_house/user_video";

    /**
     * 向后台发送视频状态
     *
     * @param from_uid 发起请求用户id
     * @param to_uid 对方用户id
     * @param house_id 社id
     * @param status 状态
     */
    public void sendVideoStatus(String from_uid, String to_uid, String house_id, String status, final SendVideoStatusLisenter lisenter) {
        // All four caller values go out unchanged. status is sent as given, and no set of allowed
        // values is enforced here.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("version", getApiVersion());
        paramMap.put("from_uid", from_uid);
        paramMap.put("to_uid", to_uid);
        paramMap.put("house_id", house_id);
        paramMap.put("status", status);
        OkHttpUtils
                .post()
                .url(getUrl(URL_VIDEO_STATUS))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        lisenter.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The caller must read the outcome from the raw response text, since no
                        // parsing happens here.
                        lisenter.onSuccess(response);
                    }
                });
    }

    public interface SendVideoStatusLisenter {
        void onError(Exception e);

        void onSuccess(String response);
    }
}
