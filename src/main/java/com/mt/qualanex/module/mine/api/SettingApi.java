/*
 * Sends the logout request for the logged-in user through a lazily created singleton and passes
 * the raw response text to the listener without parsing it.
 */
package com.mt.qualanex.module.mine.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SettingApi extends MYApi {
    public static final String URL_LOGOUT = "/user/logout";
    private SettingApi(){

    }

    /**
     * 退出登录
     */
    public void logout(final OnLogoutListener listener){
        // The token comes from the application's login user at the moment of the call, not from an
        // argument, and the version comes from the MYApi base class.
        OkHttpUtils.post()
                .url(getUrl(URL_LOGOUT))
                .addParams("token", MYApplication.getInstance().getLoginUser().getToken())
                .addParams("version", getApiVersion())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        listener.onLogoutSuccess(response);
                    }
                });
    }

    public interface OnLogoutListener{
        void onLogoutSuccess(String response);
        void onError(Exception e);
    }

    public static SettingApi getInstance(){
        return LazyHolder.instance;
    }

    private static class LazyHolder{
        private static SettingApi instance = new SettingApi();
    }
}
