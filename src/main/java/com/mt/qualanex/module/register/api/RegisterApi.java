/*
 * Wraps the two registration requests: one asks the server to send an SMS verification code to a
 * phone, and the other submits the phone, password and received code to create the account. Each
 * method fills a form map, posts it with OkHttpUtils to a path resolved by getUrl, and parses the
 * reply into a response object for its listener. Network failures go to onError, while server
 * replies, successful or not, go to the other listener method. A single instance comes from
 * getInstance.
 */
package com.mt.qualanex.module.register.api;

import com.lidroid.xutils.util.LogUtils;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.register.request.MsgCodeRequest;
import com.mt.qualanex.module.register.request.RegisterRequest;
import com.mt.qualanex.module.register.response.RegisterResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 注册相关接口
 */
public class RegisterApi extends MYApi{
    /**
     * 注册
     */
    public static final String URL_REGISTER = "/public/register";
    /**
     * 获取验证码
     */
    public static final String URL_GET_VALIDATE_CODE = "/sms/register";


    private RegisterApi() {
    }

    public static RegisterApi getInstance() {
        // The holder class creates the instance on first use, and only once.
        return LazyHolder.instance;
    }

    /**
     * 获取验证码，smsSwitch为短信通道
     */
    public void getValidateCode(MsgCodeRequest request,String smsSwitch,final OnGetValidateCodeListener onGetValidateCodeListener) {
        // Every key is put even when its value is null, which HashMap allows; app_id comes from
        // the application's channel name rather than from the request.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("country_code",request.getCountryCode());
        paramMap.put("phone", request.getPhone());
        paramMap.put("version",getApiVersion());
        paramMap.put("app_id",MYApplication.getInstance().getChannelName());
        paramMap.put("sms_channel",smsSwitch);
        paramMap.put("ifa",request.getIfa());
        paramMap.put("conv_time",request.getConv_time());
        paramMap.put("sign",request.getSign());
        PostFormBuilder put = OkHttpUtils.post().url(getUrl(URL_GET_VALIDATE_CODE));
        put.params(paramMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                onGetValidateCodeListener.onError(e);
            }

            @Override
            public void onResponse(String resp) {
                LogUtils.d("获取验证码返回" + resp);
                // Only BaseResponse fields are read from the reply, and it reaches
                // onGetCodeResponse whatever its error code.
                BaseResponse baseResponse = JsonParser.parserObject(resp, BaseResponse.class);
                onGetValidateCodeListener.onGetCodeResponse(baseResponse);
            }
        });
    }

    /**
     * 注册
     */
    public void register(RegisterRequest registerRequest, final RegisterListener registerListener) {
        Map<String, String> paramMap = new HashMap<>();
        // String.valueOf turns the country code into form text whatever its type.
        paramMap.put("country_code",String.valueOf(registerRequest.getCountryCode()));
        paramMap.put("phone", registerRequest.getPhone());
        paramMap.put("password", registerRequest.getPassword());
        paramMap.put("code", registerRequest.getValidateCode());
        paramMap.put("configure", registerRequest.getSysytemInfo());
        paramMap.put("version",getApiVersion());
        paramMap.put("app_id",registerRequest.getChannelName());
        paramMap.put("sms_channel",registerRequest.getSmsChannel());
        PostFormBuilder put = OkHttpUtils.post().url(getUrl(URL_REGISTER));
        put.params(paramMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                registerListener.onError(e);
            }

            @Override
            public void onResponse(String resp) {
                RegisterResponse registerResponse;
                // Chooses the parse by a plain substring test: any occurrence of item anywhere in
                // the body selects the full RegisterResponse parse, and otherwise only the error
                // code and message are copied into a new RegisterResponse.
                if (resp.contains("item")) {
                    registerResponse = JsonParser.parserObject(resp, RegisterResponse.class);
                } else {
                    registerResponse = new RegisterResponse();
                    BaseResponse baseResponse = JsonParser.parserObject(resp, BaseResponse.class);
                    registerResponse.setErrCode(baseResponse.getErrCode());
                    registerResponse.setErrMsg(baseResponse.getErrMsg());
                }
                // Called from both branches, so onRegisterSuccess also receives failed
                // registrations, and callers must check the error code.
                registerListener.onRegisterSuccess(registerResponse);
            }
        });
    }

    public interface OnGetValidateCodeListener {

        void onError(Exception e);

        void onGetCodeResponse(BaseResponse baseResponse);
    }

    public interface RegisterListener {

        void onRegisterSuccess(RegisterResponse registerResponse);

        void onError(Exception e);
    }

    private static class LazyHolder {
        private static RegisterApi instance = new RegisterApi();
    }

}
