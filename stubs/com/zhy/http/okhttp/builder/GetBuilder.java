// Stand-in for okhttputils 2.x (com.zhy.http.okhttp.builder.GetBuilder).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

/**
 * Builds a plain GET request for the url.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        final String requestUrl = url;
        return new RequestCall(new RequestCall.RequestFactory() {
            @Override
            public Request create(RequestCall call) {
                return new Request.Builder().url(requestUrl).get().build();
            }
        });
    }
}
