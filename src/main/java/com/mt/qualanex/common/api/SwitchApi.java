/*
 * Singleton that fetches the server's system switch configuration. getSwitchConfig posts the API
 * version and the installed app version. It parses the reply into a SwitchConfigResponse, in full
 * when it contains "items" or as an empty one carrying only the error code and message, and passes
 * it to a SwitchListener. No token is sent, so it does not depend on a logged-in user.
 */
package com.mt.qualanex.common.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.common.response.SwitchConfigResponse;
import com.mt.qualanex.utils.AppUtil;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SwitchApi extends MYApi {

    private static String URL_SWITCH = "configs/system_switch";

    private SwitchApi() {
    }

    public static SwitchApi getInstance() {
        return LayzHolder.instance;
    }

    public void getSwitchConfig(final SwitchListener listener) {
        OkHttpUtils.post()
                .url(getUrl(URL_SWITCH))
                .addParams("version", getApiVersion())
                .addParams("app_version", String.valueOf(AppUtil.getAppVersion(MYApplication.getInstance().getApplicationContext())))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String response) {
                SwitchConfigResponse switchConfigResponse;
                // A reply containing "items" anywhere is parsed whole. Any other reply is read as
                // a BaseResponse, and only its error code and message are copied into a fresh
                // SwitchConfigResponse.
                if (response.contains("items")) {
                    switchConfigResponse = JsonParser.parserObject(response, SwitchConfigResponse.class);
                } else {
                    switchConfigResponse = new SwitchConfigResponse();
                    BaseResponse baseResponse = JsonParser.parserObject(response, BaseResponse.class);
                    switchConfigResponse.setErrCode(baseResponse.getErrCode());
                    switchConfigResponse.setErrMsg(baseResponse.getErrMsg());
                }
                // The listener gets a SwitchConfigResponse for every reply. When the reply lacked
                // "items", only the error code and message are set.
                listener.onSuccess(switchConfigResponse);
            }
        });
    }

    public interface SwitchListener {
        void onError(Exception e);

        void onSuccess(SwitchConfigResponse switchConfigResponse);
    }

    /**
     * Holder idiom: the instance is built once, on the first getInstance call.
     */
    private static class LayzHolder {
        private static SwitchApi instance = new SwitchApi();
    }

}
