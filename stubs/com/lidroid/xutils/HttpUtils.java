// Stand-in for xUtils 2 (com.lidroid.xutils.HttpUtils): form requests over the real okhttp3.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends GET and url-encoded POST requests asynchronously and calls back on the main thread:
 * onSuccess with the body as a String for a 2xx reply, onFailure otherwise. A null parameter
 * value is sent as an empty value.
 */
public class HttpUtils {
    private static Handler mainHandler;

    private final Dispatcher dispatcher = new Dispatcher();
    private volatile OkHttpClient client;

    public HttpUtils(int connTimeout) {
        client = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public HttpUtils configSoTimeout(int timeout) {
        client = client.newBuilder()
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        return this;
    }

    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        if (threadPoolSize > 0) {
            dispatcher.setMaxRequests(threadPoolSize);
            dispatcher.setMaxRequestsPerHost(threadPoolSize);
        }
        return this;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * Returns nothing, unlike xUtils, whose send gives back an HttpHandler that can cancel the
     * request.
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                         final RequestCallBack<T> callBack) {
        Request request;
        try {
            request = buildRequest(method, url, params);
        } catch (RuntimeException e) {
            deliverFailure(callBack, new HttpException(String.valueOf(e.getMessage()), e));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callBack, new HttpException(String.valueOf(e.getMessage()), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverFailure(callBack, new HttpException(response.code(), response.message()));
                        return;
                    }
                    @SuppressWarnings("unchecked")
                    final ResponseInfo<T> info = new ResponseInfo<>((T) response.body().string(), response.code());
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onSuccess(info);
                            }
                        }
                    });
                } catch (IOException e) {
                    deliverFailure(callBack, new HttpException(String.valueOf(e.getMessage()), e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static Request buildRequest(HttpRequest.HttpMethod method, String url, RequestParams params) {
        if (method == HttpRequest.HttpMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (String[] pair : params.getBodyParams()) {
                    if (pair[0] != null) {
                        form.add(pair[0], pair[1] == null ? "" : pair[1]);
                    }
                }
            }
            return new Request.Builder().url(url).post(form.build()).build();
        }
        HttpUrl httpUrl = HttpUrl.get(url);
        if (params != null && !params.getBodyParams().isEmpty()) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (String[] pair : params.getBodyParams()) {
                if (pair[0] != null) {
                    builder.addQueryParameter(pair[0], pair[1] == null ? "" : pair[1]);
                }
            }
            httpUrl = builder.build();
        }
        return new Request.Builder().url(httpUrl).get().build();
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static void deliverFailure(final RequestCallBack<?> callBack, final HttpException error) {
        if (callBack == null) {
            return;
        }
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }
}
