// Stand-in for okhttputils 2.1-2.5 (com.zhy.http.okhttp.callback.Callback).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result handler of an asynchronous request. parseNetworkResponse runs on okhttp's thread; the
 * other methods run on the main thread.
 */
public abstract class Callback<T> {

    /**
     * Upload progress, a fraction between 0 and 1.
     */
    public void inProgress(float progress) {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
