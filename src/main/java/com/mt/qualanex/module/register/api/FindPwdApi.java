/*
 * Wraps the server calls of password recovery: requesting an SMS code, checking that code, and
 * setting a new password. Each call is a form post whose JSON reply is parsed into a BaseResponse
 * and passed to a listener. Results arrive asynchronously through the library's callbacks. Request
 * failures go to onError, while server-side failures come back inside BaseResponse and must be
 * read from its error code. One instance is shared through a nested holder class.
 */
package com.mt.qualanex.module.register.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.register.request.MsgCodeRequest;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class FindPwdApi extends MYApi {
    /**
     * These paths are relative; each one is passed through getUrl before it is posted to.
     */
    public static final String URL_SEND_VALIDATE_CODE_MSG = "/sms/find_password";
    public static final String URL_VALIDATE_CODE = "/public/find_password";
    public static final String URL_RESET_PWD = "/public/confirm_password";

    private FindPwdApi() {
    }

    private static class LazyHolder {
        private static FindPwdApi instance = new FindPwdApi();
    }

    public static FindPwdApi getInstance() {
        return FindPwdApi.LazyHolder.instance;
    }

    /**
     * smsSwitch is sent as sms_channel, and all three arguments go into the form unchanged.
     */
    public void sendValidateCode(String countryCode, String phone, String smsSwitch, final OnSendValidateCodeListener listener) {

        OkHttpUtils.post()
                .url(getUrl(URL_SEND_VALIDATE_CODE_MSG))
                .addParams("country_code", countryCode)
                .addParams("phone", phone)
                .addParams("sms_channel", smsSwitch)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        // A reply that cannot be parsed is not reported as an error. The catch
                        // builds a BaseResponse with errCode -1 and a retry message and still
                        // calls onSendSuccess, so listeners must check the error code rather than
                        // trust the callback name.
                        try {
                            BaseResponse baseResponse = JsonParser.parserObject(resp, BaseResponse.class);
                            listener.onSendSuccess(baseResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            BaseResponse baseResponse = new BaseResponse();
                            baseResponse.setErrCode(-1);
                            baseResponse.setErrMsg("数据错误，请重试");
                            listener.onSendSuccess(baseResponse);
                        }
                    }
                });
    }

    /**
     * Posts to the same endpoint as the other overload but adds the request's ifa, conv_time and
     * sign fields plus the API version; parse failures are handled the same way.
     */
    public void sendValidateCode(MsgCodeRequest request, String smsSwitch, final OnSendValidateCodeListener listener) {

        OkHttpUtils.post()
                .url(getUrl(URL_SEND_VALIDATE_CODE_MSG))
                .addParams("country_code", request.getCountryCode())
                .addParams("phone", request.getPhone())
                .addParams("sms_channel", smsSwitch)

                .addParams("ifa", request.getIfa())
                .addParams("conv_time", request.getConv_time())
                .addParams("sign", request.getSign())
                .addParams("version", getApiVersion())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        try {
                            BaseResponse baseResponse = JsonParser.parserObject(resp, BaseResponse.class);
                            listener.onSendSuccess(baseResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            BaseResponse baseResponse = new BaseResponse();
                            baseResponse.setErrCode(-1);
                            baseResponse.setErrMsg("数据错误，请重试");
                            listener.onSendSuccess(baseResponse);
                        }
                    }
                });
    }


    /**
     * Serves both sendValidateCode overloads; onSendSuccess also receives the locally built -1
     * response when parsing fails.
     */
    public interface OnSendValidateCodeListener {
        void onSendSuccess(BaseResponse baseResponse);

        void onError(Exception e);
    }

    /**
     * Sends the entered code with the country code, phone and sms_channel, plus getDevice() as
     * configure and the API version.
     */
    public void validateCode(String countryCode, String phone, String validateCode, String smsSwitch, final OnValidateCodeListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("country_code", countryCode);
        paramMap.put("phone", phone);
        paramMap.put("code", validateCode);
        paramMap.put("sms_channel", smsSwitch);
        paramMap.put("configure", getDevice());
        paramMap.put("version", getApiVersion());


        PostFormBuilder pfb = OkHttpUtils.post().url(getUrl(URL_VALIDATE_CODE));
        pfb.params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {

                        // Unlike sendValidateCode, this method does not catch a parse failure, so
                        // onValidateCodeSuccess is not reached in that case.
                        BaseResponse baseResponse = JsonParser.parserObject(resp, BaseResponse.class);
                        listener.onValidateCodeSuccess(baseResponse);
                    }
                });
    }


    public interface OnValidateCodeListener {
        void onError(Exception e);

        void onValidateCodeSuccess(BaseResponse baseResponse);
    }

    /**
     * Sends the new password twice, as password and confirm_password. No version or configure
     * field is added here, and the two values are not compared before sending.
     */
    public void resetPwd(String countryCode, String phone, String pwd, String repwd, final OnResetPwdListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("country_code", countryCode);
        paramMap.put("phone", phone);
        paramMap.put("password", pwd);
        paramMap.put("confirm_password", repwd);
        PostFormBuilder pfb = OkHttpUtils.post().url(getUrl(URL_RESET_PWD));
        pfb.params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        // As in validateCode, the parsed reply goes to onResetPwdSuccess whatever
                        // its error code.
                        BaseResponse baseResponse = JsonParser.parserObject(resp, BaseResponse.class);
                        listener.onResetPwdSuccess(baseResponse);
                    }
                });
    }


    public interface OnResetPwdListener {
        void onResetPwdSuccess(BaseResponse baseResponse);

        void onError(Exception e);
    }

}
