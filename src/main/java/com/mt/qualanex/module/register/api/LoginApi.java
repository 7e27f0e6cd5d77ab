/*
 * Logs a user in, either by phone and password or by the stored token, and turns each reply into a
 * LoginResponse for a LoginListener. Both methods post form fields that include the configure
 * value and the API version. They then decide from the raw body whether it holds a full login or
 * only an error status. Server-side failures reach the listener through loginSuccess, carried in
 * the response's error code and message, while request failures go to onError. One instance is
 * shared through a nested holder class.
 */
package com.mt.qualanex.module.register.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.register.response.LoginResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoginApi extends MYApi {
    public static final String URL_LOGIN = "/public/login";

    private LoginApi() {
    }

    private static class LazyHolder {
        private static LoginApi instance = new LoginApi();
    }

    public static LoginApi getInstance() {
        return LoginApi.LazyHolder.instance;
    }



    /**
     * The token sent is read from MYApplication's current login user, so a logged-in user must be
     * present. configure and version come from the static MYApi helpers.
     */
    public void loginByToken(String token, final LoginListener loginListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("version", MYApi.getApiVersion());
        paramMap.put("configure", MYApi.getDevice());
        PostFormBuilder pfb = OkHttpUtils.post().url(getUrl("/public/token_login"));
        pfb.params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        loginListener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        LoginResponse loginResponse;
                        // Only a reply containing the text "items" is parsed as a full login;
                        // anything else is read as a bare error and copied into an empty
                        // LoginResponse, or passed to onError if it cannot be parsed. The check
                        // is a substring match on the raw text, not on a JSON key.
                        if (resp.contains("items")) {
                            loginResponse = JsonParser.parserObject(resp, LoginResponse.class);
                        } else {
                            try {
                                BaseResponse baseResponse = JsonParser.parserObject(resp, BaseResponse.class);
                                loginResponse = new LoginResponse();
                                loginResponse.setErrCode(baseResponse.getErrCode());
                                loginResponse.setErrMsg(baseResponse.getErrMsg());
                                loginResponse.setTimestamp(baseResponse.getTimestamp());
                            } catch (Exception e) {
                                loginListener.onError(e);
                                return;
                            }
                        }
                        // Reached both for a full login and for an error status copied from
                        // BaseResponse, so listeners must check the error code.
                        loginListener.loginSuccess(loginResponse);
                    }
                });
    }

    /**
     * Sends the country code, phone and password, with configure from MYApi.getDevice() and the
     * API version.
     */
    public void login(String countryCode, String phone, String pwd, String config, final LoginListener loginListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("country_code", countryCode);
        paramMap.put("phone", phone);
        paramMap.put("password", pwd);
        paramMap.put("configure", MYApi.getDevice());
        paramMap.put("version", getApiVersion());
        PostFormBuilder pfb = OkHttpUtils.post().url(getUrl(URL_LOGIN));
        pfb.params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        loginListener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        LoginResponse loginResponse;
                        // Uses the same substring test as loginByToken: a body containing the text
                        // items is parsed as a full LoginResponse.
                        if (resp.contains("items")) {
                            loginResponse = JsonParser.parserObject(resp, LoginResponse.class);
                        } else {
                            try {
                                BaseResponse baseResponse = JsonParser.parserObject(resp, BaseResponse.class);
                                loginResponse = new LoginResponse();
                                loginResponse.setErrCode(baseResponse.getErrCode());
                                loginResponse.setErrMsg(baseResponse.getErrMsg());
                                loginResponse.setTimestamp(baseResponse.getTimestamp());
                            } catch (Exception e) {
                                e.printStackTrace();
                                loginResponse = new LoginResponse();
                                loginResponse.setErrCode(-1);
                                loginResponse.setErrMsg("请检查账号是否正确，再重试！");
                            }
                        }
                        loginListener.loginSuccess(loginResponse);
                    }
                });
    }



    /**
     * Shared by both login methods. loginSuccess also carries failed logins. onError covers
     * request failures and, in loginByToken only, an unparsable error reply.
     */
    public interface LoginListener {
        void loginSuccess(LoginResponse loginResponse);

        void onError(Exception e);
    }


}
