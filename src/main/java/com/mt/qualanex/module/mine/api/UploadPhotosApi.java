/*
 * Posts a photo content string, together with the login token and the API version, to the user
 * photos endpoint through a lazily created singleton. The listener learns only whether the request
 * completed.
 */
package com.mt.qualanex.module.mine.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UploadPhotosApi extends MYApi {
    private static final String URL_UPLOAD_PHOTOS = "/user/photos";
    /**
     * content is sent exactly as the caller passes it. The response body is discarded, so a reply
     * carrying a server error still ends in commitDataSuccess, and only failures reported by the
     * library reach onError.
     */
    public void commitData(String content,final OnCommitDataListener listener){
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("content",content);
        paramMap.put("version",getApiVersion());
        OkHttpUtils.post()
                .url(getUrl(URL_UPLOAD_PHOTOS))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        listener.commitDataSuccess();
                    }
                });
    }

    public interface OnCommitDataListener{
        void commitDataSuccess();
        void onError(Exception e);
    }

    private UploadPhotosApi(){

    }


    public static UploadPhotosApi getInstance(){
        return LazyHolder.instance;
    }


    private static class LazyHolder{
        private static UploadPhotosApi instance = new UploadPhotosApi();
    }
}
