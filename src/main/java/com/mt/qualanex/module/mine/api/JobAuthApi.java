/*
 * Submits a job certification for the logged-in user, made of a job value plus picture data, and
 * reports success or failure to a listener. The reply is parsed as a base response, and its error
 * code picks the callback. Unlike the degree certification call, this one also sends the API
 * version.
 */
package com.mt.qualanex.module.mine.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class JobAuthApi extends MYApi {
    public static final String URL_JOB_AUTH = "/user/industry_pic";


    public interface OnCommitDataListener {
        void onCommitSuccess();

        void onError(Exception e);
    }

    private JobAuthApi() {
    }


    /**
     * Holder idiom: the single instance is created on the first getInstance call, and class
     * initialisation keeps that creation single even with concurrent callers.
     */
    private static class LazyHolder {
        private static JobAuthApi instance = new JobAuthApi();
    }


    public static JobAuthApi getInstance() {
        return LazyHolder.instance;
    }

    /**
     * college is sent as the job field. A reply with a non-zero error code goes to onError.
     */
    public void commitData(String college, String pics, final OnCommitDataListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("job", college);
        paramMap.put("pic", pics);
        paramMap.put("version", getApiVersion());
        OkHttpUtils.post()
                .url(getUrl(URL_JOB_AUTH))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Only the base code and message are read from the reply.
                        BaseResponse baseResponse = JsonParser.parserObject(response, BaseResponse.class);
                        if (baseResponse.getErrCode() == 0) {
                            listener.onCommitSuccess();
                        } else {
                            // Server errors and transport failures reach the same onError. A
                            // server error is wrapped in a plain Exception that carries the server
                            // message.
                            listener.onError(new Exception(baseResponse.getErrMsg()));
                        }
                    }
                });
    }

}
