/*
 * Fetches the certification cost for a user token from the server and hands the parsed
 * CertPriceResponse to a listener. One shared instance is created on the first getInstance call
 * through a nested holder class. loadCertPrice posts the token as a form field. The HTTP library
 * then calls back with either an error or the raw body, and the body is parsed before it is
 * forwarded.
 */
package com.mt.qualanex.module.register.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.module.register.response.CertPriceResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class Apply4CertApi extends MYApi {
    private static final String URL_APPLY4CERT = "/user/auth_cost";

    private Apply4CertApi() {
    }

    private static class LazyHolder {
        private static Apply4CertApi instance = new Apply4CertApi();
    }

    public static Apply4CertApi getInstance() {
        return Apply4CertApi.LazyHolder.instance;
    }

    public void loadCertPrice(String token, final OnLoadCertPriceListener listener) {
        OkHttpUtils.post()
                .url(getUrl(URL_APPLY4CERT))
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        // The parsed result goes to the listener without any error-code check, so
                        // the listener must inspect it itself.
                        CertPriceResponse response = JsonParser.parserObject(resp, CertPriceResponse.class);
                        listener.onLoadCertPriceSuccess(response);
                    }
                });
    }

    public interface OnLoadCertPriceListener {
        void onLoadCertPriceSuccess(CertPriceResponse response);

        void onError(Exception e);
    }
}
