/*
 * Posts identity-verification data (name, picture reference and card) for the logged-in user and
 * forwards the raw reply string, unparsed, to a listener. The token is read from MYApplication's
 * current login user, so a logged-in user must exist before commitData is called. One shared
 * instance is created lazily through a nested holder class.
 */
package com.mt.qualanex.module.register.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 提交身份验证
 */
public class IdentityAuthApi extends MYApi {

    private IdentityAuthApi() {
    }

    private static class LazyHoder {
        private static IdentityAuthApi instance = new IdentityAuthApi();
    }

    public static IdentityAuthApi getInstance() {
        return IdentityAuthApi.LazyHoder.instance;
    }

    public static final String URL_INENTITY_AUTH = "/user/identity_pic";

    /**
     * pics is sent under the field name pic, alongside the token, name, card and the API version
     * from getApiVersion.
     */
    public void commitData(String name, String phone, String email, String pics, String card, final OnCommitDataListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("name", name);
        paramMap.put("pic", pics);
        paramMap.put("card", card);
        paramMap.put("version", getApiVersion());
        PostFormBuilder pfb = OkHttpUtils.post().url(getUrl(URL_INENTITY_AUTH));
        pfb.params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        // The body is not parsed here: the listener receives the server's text as
                        // it is and must detect any error within it.
                        listener.onCommitSuccess(resp);
                    }
                });
    }

    public interface OnCommitDataListener {
        void onCommitSuccess(String resp);

        void onError(Exception e);
    }


}
