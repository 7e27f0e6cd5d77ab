// Stand-in for okhttputils 2.x (com.zhy.http.okhttp.builder.OkHttpRequestBuilder).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

/**
 * Common part of the request builders; T is the concrete builder so that url() can be chained.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public abstract RequestCall build();
}
