/*
 * Sends three form-posted requests about another user: loading their profile, blacklisting them
 * and reporting them. Both profile loaders build the same token, to_uid and version form through
 * buildProfileParams and parse the reply into a TaResponse. loadProfile is an Rx Observable that
 * makes one blocking request for each subscription, and loadProfile2 uses a callback. Blacklist
 * and report both go through post, which hands the raw reply string to an OnOperateListener
 * without parsing it. LazyHolder creates the one instance the first time it is asked for.
 */
package com.mt.qualanex.module.hunt.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.hunt.request.ReportRequest;
import com.mt.qualanex.module.hunt.response.TaResponse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Singleton client for another user's ("TA") profile and the actions taken from it: adding the
 * user to the blacklist and reporting the user.
 */
public class TaProfileApi extends MYApi {

    /**
     * These are relative paths, and each one goes through getUrl before the request is built.
     */
    private static final String URL_TA_PROFILE = "/user/ta_info";
    private static final String URL_ADD_BLACK = "/user/add_blacklist";
    private static final String URL_REPORT = "/user/report";

    private TaProfileApi() {

    }

    /**
     * Every call returns the same instance. The holder class is only initialised on the first
     * call, and JVM class initialisation makes sure the instance is created once, even when
     * several threads call at the same time.
     */
    public static TaProfileApi getInstance() {
        return LazyHolder.instance;
    }

    /**
     * Rx variant: blocks the subscribing thread during the request and emits one TaResponse, or
     * ends with onError when the request or the parse fails. The token may be the visitor token.
     */
    public rx.Observable<BaseResponse> loadProfile(final String uid, final String token) {
        // Observable.create defers the work: nothing is sent until something subscribes, and each
        // subscriber starts its own request, so callers pick the thread with subscribeOn.
        return rx.Observable.create(new rx.Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(rx.Subscriber<? super BaseResponse> subscriber) {
                try {
                    // execute() without a callback is synchronous, so the request runs on the
                    // subscribing thread.
                    Response response = OkHttpUtils.post()
                            .url(getUrl(URL_TA_PROFILE))
                            .params(buildProfileParams(uid, token))
                            .build()
                            .execute();
                    // The whole body is read into memory as a string before it is parsed.
                    String result = response.body().string();
                    // If parseReply throws, onNext is skipped and the catch ends the stream with
                    // onError, so a subscriber gets either one item followed by onCompleted, or a
                    // single onError.
                    subscriber.onNext(parseReply(result, TaResponse.class));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Callback variant of loadProfile. Error replies also arrive in onLoadSuccess, so callers check
     * the error code; only transport failures go to onError.
     */
    public void loadProfile2(String uid, String token, final OnLoadProfileListener listener) {
        OkHttpUtils.post()
                .url(getUrl(URL_TA_PROFILE))
                .params(buildProfileParams(uid, token))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        TaResponse response;
                        try {
                            // A reply that fails to parse goes to onError, and the return stops
                            // onLoadSuccess from running without a response.
                            response = parseReply(resp, TaResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onError(e);
                            return;
                        }
                        listener.onLoadSuccess(response);
                    }
                });
    }

    /**
     * 拉黑: the raw reply ({err, msg}) goes to onSuccess.
     */
    public void addToBlack(String toUid, String token, final OnOperateListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("to_uid", toUid);
        // This uses the same three keys and values as buildProfileParams.
        paramMap.put("version", getApiVersion());
        post(URL_ADD_BLACK, paramMap, listener);
    }

    /**
     * 举报: report type, remark and photos (pic JSON, may be empty) about the user to_uid. The raw
     * reply goes to onSuccess.
     */
    public void report(ReportRequest request, final OnOperateListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", request.getToken());
        // Optional fields fall back as follows: version and configure use the client's own
        // getApiVersion and getDevice, and the text fields use an empty string. token and to_uid
        // are sent exactly as given. For example, a request with only token and toUid set sends
        // report_type, remark and pic as empty strings.
        paramMap.put("version", request.getApiVersion() != null ? request.getApiVersion() : getApiVersion());
        paramMap.put("to_uid", request.getToUid());
        paramMap.put("report_type", request.getReportType() != null ? request.getReportType() : "");
        paramMap.put("remark", request.getRemark() != null ? request.getRemark() : "");
        paramMap.put("pic", request.getPics() != null ? request.getPics() : "");
        paramMap.put("configure", request.getConfigure() != null ? request.getConfigure() : getDevice());
        post(URL_REPORT, paramMap, listener);
    }

    /**
     * addToBlack and report share this method. The reply text is passed on unparsed, so the
     * listener has to read err itself, and only transport failures reach onError.
     */
    private void post(String path, Map<String, String> paramMap, final OnOperateListener listener) {
        OkHttpUtils.post()
                .url(getUrl(path))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        listener.onSuccess(response);
                    }
                });
    }

    /**
     * Both loadProfile variants use this form. A new map is built for each call, so requests never
     * share parameters.
     */
    private Map<String, String> buildProfileParams(String uid, String token) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("to_uid", uid);
        paramMap.put("version", getApiVersion());
        return paramMap;
    }

    /**
     * Callback contract of loadProfile2. Inside onResponse exactly one of these two methods is
     * called: onError when parsing fails, otherwise onLoadSuccess.
     */
    public interface OnLoadProfileListener {
        void onError(Exception e);

        void onLoadSuccess(TaResponse response);
    }

    /**
     * Callback contract of post: onSuccess receives the reply text exactly as the server sent it.
     */
    public interface OnOperateListener {
        void onError(Exception e);

        void onSuccess(String json);
    }

    /**
     * The static field is set while this class is initialised, which the JVM does once, on its
     * first use from getInstance.
     */
    private static class LazyHolder {
        private static TaProfileApi instance = new TaProfileApi();
    }
}
