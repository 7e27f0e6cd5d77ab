/*
 * Wraps the voice-record endpoints in a lazily created singleton: uploading an audio file to the
 * image server, committing a URL to the user voice endpoint, deleting a record by id, and
 * downloading a record into a disk cache. The first three post through OkHttpUtils asynchronously.
 * Each reports to its own listener interface, with the JSON body parsed by JsonParser. The
 * download is an RxJava Observable that runs a blocking GET when subscribed and stores the stream
 * through the cache given to setCache, so setCache has to be called before any subscription.
 */
package com.mt.qualanex.module.mine.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.mine.data.cache.RecordCacheImpl;
import com.mt.qualanex.module.mine.request.DelRecordRequest;
import com.mt.qualanex.module.mine.request.FileRequest;
import com.mt.qualanex.module.mine.request.RecordRequest;
import com.mt.qualanex.module.mine.response.DelRecordResponse;
import com.mt.qualanex.module.mine.response.RecordResponse;
import com.mt.qualanex.module.mine.response.VoiceDownloadResponse;
import com.mt.qualanex.module.register.response.FileResponse;
import com.mt.qualanex.utils.JsonParser;
import com.mt.qualanex.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

public class RecordApi extends MYApi {
    public static final String TAG = "RecordApi";
    public static final String URL_VOICE = "/user/voice";
    public static final String URL_VOICE_DEL = "/user/voice_del";
    /**
     * Disk cache shared by every downloadRecord subscription; it stays null until setCache is
     * called, and a download before that throws a NullPointerException that the catch block hands
     * to onError.
     */
    private RecordCacheImpl diskLruCache;
    private RecordApi() {

    }

    public interface OnUploadVoiceListener {
        void onUploadSuccess(FileResponse response);

        void onError(Exception e);
    }

    public static RecordApi getInstance() {
        return LazyHolder.instance;
    }

    /**
     * Sends the file at request.getPath() as a multipart part named img_ along with the _mb and
     * _cb values, then passes the parsed FileResponse on; any body that reaches onResponse counts
     * as a success, so server-side errors have to be read from the parsed object.
     */
    public void uploadVoice(FileRequest request, final OnUploadVoiceListener listener) {
        String tempPath = request.getPath();
        File file = new File(tempPath);
        // This call targets getImageServerUrl instead of getUrl, so none of the path constants
        // apply here.
        OkHttpUtils.post()
                .url(getImageServerUrl())
                .addFile("img_", file.getName(), file)
                        .addParams("_mb", request.getMb())
                        .addParams("_cb", request.getCb())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.e(TAG, response);
                        FileResponse resp = JsonParser.parserObject(response, FileResponse.class);
                        listener.onUploadSuccess(resp);

                    }
                });
    }

    public interface OnCommitDataListener {
        void onCommitSuccess(RecordResponse response);

        void onError(Exception e);
    }

    /**
     * Posts the token, the API version and the request's URL under the key pic; as in uploadVoice,
     * every delivered body becomes onCommitSuccess and only failures reported by the HTTP library
     * reach onError.
     */
    public void commitData(RecordRequest request, final OnCommitDataListener listener) {
        OkHttpUtils.post()
                .url(getUrl(URL_VOICE))
                .addParams("token", request.getToken())
                .addParams("version", request.getApiVersion())
                .addParams("pic", request.getUrl())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.e(TAG, response);
                        RecordResponse resp = JsonParser.parserObject(response, RecordResponse.class);
                        listener.onCommitSuccess(resp);

                    }
                });


    }

    public interface OnDelVoiceListener {
        void onDelVoiceSuccess(DelRecordResponse response);

        void onError(Exception e);
    }

    /**
     * 删除自己的录音
     *
     * @param request
     * @param listener
     */
    public void delVoice(DelRecordRequest request, final OnDelVoiceListener listener) {
        // Deletes one record by request.getId(); the body is parsed inline into DelRecordResponse
        // without logging and handed over whatever its error code.
        OkHttpUtils.post()
                .url(getUrl(URL_VOICE_DEL))
                .addParams("token", request.getToken())
                .addParams("version", request.getApiVersion())
                .addParams("id", request.getId())
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e) {
                                 listener.onError(e);
                             }

                             @Override
                             public void onResponse(String response) {
                                 listener.onDelVoiceSuccess(JsonParser.parserObject(response, DelRecordResponse.class));
                             }
                         }
                );
    }

    /**
     * 下载录音
     *
     * @param paramMap
     * @return
     */
    public Observable<BaseResponse> downloadRecord(final Map<String, String> paramMap) {
        // Nothing runs until subscription, and each subscription performs its own blocking request
        // on the thread that subscribes; paramMap must hold the url entry.
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                String url = paramMap.get("url");
                String fold = paramMap.get("fold");
                String fileName = paramMap.get("fileName");
                try {
                    Response response = OkHttpUtils.get().url(url).build().execute();
                    // On a non-2xx status the body is closed first to release the connection, then
                    // the IOException, for example with the message HTTP 404, is caught below and
                    // delivered through onError.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("HTTP " + response.code());
                    }
                    // The open body stream is not read here; it travels to the cache inside the
                    // response object.
                    InputStream ips = response.body().byteStream();
                    VoiceDownloadResponse response1 = new VoiceDownloadResponse();
                    response1.setInputStream(ips);
                    response1.setUrl(url);
                    // put must run before getFile, because the path given to the subscriber is
                    // looked up in the cache afterwards with the same url.
                    RecordApi.this.diskLruCache.put(response1);
                    LogUtils.e(TAG, "record file path:" + RecordApi.this.diskLruCache.getFile(url).getAbsolutePath());
                    response1.setPath(RecordApi.this.diskLruCache.getFile(url).getAbsolutePath());
                    // Error code 0 marks success; the subscriber gets this object carrying the
                    // cached file's absolute path.
                    response1.setErrCode(0);
                    subscriber.onNext(response1);
                } catch (Exception e) {
                    // Any failure, including the status error above and any exception from the
                    // cache, prints its trace and ends the stream through onError instead of
                    // emitting a value.
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Holder-class idiom: the instance is built the first time getInstance touches LazyHolder, and
     * JVM class initialisation runs that only once, even across threads.
     */
    private static class LazyHolder {
        private static RecordApi instance = new RecordApi();
    }

    /**
     * Replaces the cache on the shared singleton and returns it so calls can be chained;
     * downloadRecord reads the field when a subscription runs, not when the Observable is created.
     */
    public RecordApi setCache(RecordCacheImpl diskLruCache) {
        this.diskLruCache = diskLruCache;
        return this;
    }
}
