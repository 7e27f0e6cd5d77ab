// Stand-in for okhttputils 2.x (com.zhy.http.okhttp.request.RequestCall).
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One built request. execute(Callback) runs it on okhttp's dispatcher and reports on the main
 * thread: onResponse for a 2xx reply, onError for a failure, a non-2xx reply or a parse error.
 * execute() runs it on the calling thread and returns the raw response.
 */
public class RequestCall {

    /**
     * Makes the okhttp request; called once per execute.
     */
    public interface RequestFactory {
        Request create(RequestCall call);
    }

    private final RequestFactory factory;
    private volatile Callback<?> callback;

    public RequestCall(RequestFactory factory) {
        this.factory = factory;
    }

    public <T> void execute(final Callback<T> callback) {
        this.callback = callback;
        final Call call;
        try {
            call = OkHttpUtils.getOkHttpClient().newCall(factory.create(this));
        } catch (final RuntimeException e) {
            // A missing or malformed url cannot make a request; report it like a failed call.
            deliverError(callback, null, e);
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(callback, c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        deliverError(callback, c, new IOException("Canceled"));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        deliverError(callback, c, new IOException("request failed, response code: " + response.code()));
                        return;
                    }
                    if (callback == null) {
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response);
                    OkHttpUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, c, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    public Response execute() throws IOException {
        this.callback = null;
        Request request;
        try {
            request = factory.create(this);
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
        return OkHttpUtils.getOkHttpClient().newCall(request).execute();
    }

    /**
     * Upload progress from the request body, a fraction between 0 and 1, passed to the callback
     * on the main thread.
     */
    void reportProgress(final float progress) {
        final Callback<?> cb = callback;
        if (cb == null) {
            return;
        }
        OkHttpUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                cb.inProgress(progress);
            }
        });
    }

    private static void deliverError(final Callback<?> callback, final Call call, final Exception e) {
        if (callback == null) {
            return;
        }
        OkHttpUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }
}
