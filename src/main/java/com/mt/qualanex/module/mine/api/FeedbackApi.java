/*
 * Posts a feedback entry for the logged-in user, with a picture, contact details and text content,
 * and passes the raw reply text to a listener. Nothing is parsed, so the listener decides whether
 * the server accepted the entry.
 */
package com.mt.qualanex.module.mine.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 意见反馈
 */
public class FeedbackApi extends MYApi {
    public static final String URL_FEEDFACK = "/user/feedback";


    public interface OnCommitDataListener {
        void onCommitSuccess(String resonse);

        void onError(Exception e);
    }

    private FeedbackApi() {
    }


    private static class LazyHolder {
        private static FeedbackApi instance = new FeedbackApi();
    }


    public static FeedbackApi getInstance() {
        return LazyHolder.instance;
    }

    /**
     * All three values go into the form as given. The token is read from the logged-in user, so
     * someone must be logged in before this is called.
     */
    public void commitData(String pic, String contact, String content, final OnCommitDataListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("pic", pic);
        paramMap.put("contact", contact);
        paramMap.put("content", content);
        paramMap.put("version", getApiVersion());
        OkHttpUtils.post()
                .url(getUrl(URL_FEEDFACK))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Server-side errors also arrive here, since only transport failures reach
                        // onError.
                        listener.onCommitSuccess(response);
                    }
                });
    }

}
