/*
 * Wraps the server's same-province people list and greeting endpoints behind one lazily created
 * instance. The listener methods build form parameters from request objects, post asynchronously
 * and hand the parsed response to a callback. The Observable variant instead posts a
 * caller-supplied parameter map synchronously when subscribed and emits one parsed
 * PrefecturePeopleResponse. Endpoint paths become full URLs through the inherited getUrl, and
 * JsonParser maps each body onto its response class.
 */
package com.mt.qualanex.module.explore.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.explore.request.HiRequest;
import com.mt.qualanex.module.explore.request.PrefectureRequest;
import com.mt.qualanex.module.explore.response.HiResponse;
import com.mt.qualanex.module.explore.response.PrefecturePeopleResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

public class PrefectureApi extends MYApi {
    private static final String TAG = "ExploreApi";
    /**
     * Relative path of the people-list endpoint; both loadPrefecturePeople variants post to it, so
     * changing it moves the callback and Observable paths together.
     */
    private static final String URL_PREFECTURE_PERPLE = "/user/user_prefecture_list";
    private static final String URL_SAY_HI = "/user/greet_user";

    /**
     * Private so that instances come only from getInstance.
     */
    private PrefectureApi() {
    }

    /**
     * Returns the instance held by LazyHolder; the JVM initialises that class once, on the first
     * call, even when calls arrive concurrently.
     */
    public static PrefectureApi getInstance() {
        return LazyHolder.instance;
    }

    /**
     * 根据用户所在省份的ID,获取同省人员列表
     */
    public void loadPrefecturePeople(PrefectureRequest prefectureRequest, final OnLoadPrefecturePeopleListener listener) {
        // Numbers are sent as decimal strings, e.g. page 2 with pageSize 20 posts page=2 and
        // count=20; the server calls page size count and the order flag order_rand.
        OkHttpUtils.post()
                .url(getUrl(URL_PREFECTURE_PERPLE))
                .addParams("token", prefectureRequest.getToken())
                .addParams("page", String.valueOf(prefectureRequest.getPage()))
                .addParams("count", String.valueOf(prefectureRequest.getPageSize()))
                .addParams("latitude", prefectureRequest.getLatitude())
                .addParams("longitude", prefectureRequest.getLongitude())
                .addParams("version", getApiVersion())
                .addParams("pid", prefectureRequest.getPid())
                .addParams("max_time", prefectureRequest.getMaxTime())
                .addParams("order_rand", prefectureRequest.getOrder())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Network and HTTP failures go straight to the listener and no parsing is
                        // attempted.
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        // errCode is not checked here, so a server-side error still arrives
                        // through onLoadSuccess and the caller must inspect it.
                        PrefecturePeopleResponse response = JsonParser.parserObject(resp, PrefecturePeopleResponse.class);
                        listener.onLoadSuccess(response);
                    }
                });
    }

    /**
     * 根据用户所在省份的ID,获取同省人员列表
     */
    public rx.Observable<BaseResponse> loadPrefecturePeople(final Map<String, String> paramsMap) {
        // Nothing is sent until subscription, and each subscriber triggers its own request.
        return rx.Observable.create(new rx.Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                try {
                    PrefecturePeopleResponse resp;
                    // The map is posted as is, so its keys must already use the server's names
                    // such as token, page, count and pid; unlike the listener variant, no version
                    // is added. execute blocks whichever thread subscribes.
                    Response response = ((PostFormBuilder) OkHttpUtils.post()
                            .url(getUrl(URL_PREFECTURE_PERPLE))).params(paramsMap)
                            .build()
                            .execute();
                    // Reading the whole body as a string consumes it before parsing.
                    String respStr = response.body().string();
                    resp = JsonParser.parserObject(respStr, PrefecturePeopleResponse.class);
                    subscriber.onNext(resp);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 打招呼
     */
    public void sayHi(HiRequest hiRequest, final SayHiListener listener) {
        // The API version comes from the request object here, not from getApiVersion as in the
        // list call.
        OkHttpUtils.post()
                .url(getUrl(URL_SAY_HI))
                .addParams("token", hiRequest.getToken())
                .addParams("version", hiRequest.getApiVersion())
                .addParams("pid", hiRequest.getPid()) // 省份ID
                .addParams("to_uid", hiRequest.getToUid()) // 打招呼的用户的ID
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        // As with the list call, both success and server-error responses reach
                        // sayHiSuccess.
                        HiResponse response = JsonParser.parserObject(resp, HiResponse.class);
                        listener.sayHiSuccess(response);
                    }
                });
    }

    /**
     * Callback contract for sayHi, invoked from the HTTP library's callback.
     */
    public interface SayHiListener {
        void onError(Exception e);

        void sayHiSuccess(HiResponse response);
    }

    /**
     * Callback contract for the listener-based loadPrefecturePeople.
     */
    public interface OnLoadPrefecturePeopleListener {
        void onError(Exception e);

        void onLoadSuccess(PrefecturePeopleResponse response);
    }

    /**
     * Holder class, so the instance is built only when getInstance first touches it.
     */
    private static class LazyHolder {
        private static PrefectureApi instance = new PrefectureApi();
    }
}
