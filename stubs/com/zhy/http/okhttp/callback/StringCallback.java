// Stand-in for okhttputils 2.1-2.5 (com.zhy.http.okhttp.callback.StringCallback).
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/**
 * Delivers the response body as a String.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
