/*
 * Posts to three private-service endpoints and reports each call to its own listener interface.
 * loadInfo and loadPackages send only the token and version from buildTokenParams and parse the
 * reply into a typed response. A parse exception goes to onError just like a network failure, and
 * the success callback is then not made. commitInfo builds its parameters from the request and
 * passes the reply string on unparsed.
 */
package com.mt.qualanex.module.hunt.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.hunt.request.PrivateServiceInfoRequest;
import com.mt.qualanex.module.hunt.response.PrivateServiceInfoResponse;
import com.mt.qualanex.module.mine.response.VipServiceResponse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Singleton client for the private assistant (1-to-1 matchmaking) service: the user's saved form
 * and fee state, sending the form, and the service's price packages (paid with error_code
 * "30000" through /user/create_order).
 */
public class PrivateServiceApi extends MYApi {

    /**
     * These relative paths go through MYApi's getUrl before posting.
     */
    private static final String URL_INFO = "/user/private_service_info";
    private static final String URL_COMMIT = "/user/private_service_commit";
    private static final String URL_PACKAGE = "/user/private_service_package";

    /**
     * Private, so the one instance comes from LazyHolder.
     */
    private PrivateServiceApi() {

    }

    /**
     * The holder class is initialised on the first call, and Java's class initialisation creates
     * the instance exactly once, even across threads.
     */
    public static PrivateServiceApi getInstance() {
        return LazyHolder.instance;
    }

    /**
     * Needs a logged-in user. Error replies also arrive in onLoadSuccess.
     */
    public void loadInfo(final OnLoadInfoListener listener) {
        OkHttpUtils.post()
                .url(getUrl(URL_INFO))
                .params(buildTokenParams())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        PrivateServiceInfoResponse response;
                        // The return after onError makes sure a listener never gets both onError
                        // and onLoadSuccess for one reply.
                        try {
                            response = parseReply(resp, PrivateServiceInfoResponse.class);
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
     * Sends the form; the raw reply ({err, msg}) goes to onCommitSuccess.
     */
    public void commitInfo(PrivateServiceInfoRequest request, final OnCommitInfoListener listener) {
        // The token is taken from the request as is. The other fields fall back: version to the
        // API default, and each null form value to an empty string so every key is still sent.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", request.getToken());
        paramMap.put("version", request.getApiVersion() != null ? request.getApiVersion() : getApiVersion());
        paramMap.put("to_uid", request.getToUid() != null ? request.getToUid() : "");
        paramMap.put("phone", request.getPhone() != null ? request.getPhone() : "");
        paramMap.put("weixin", request.getWeixin() != null ? request.getWeixin() : "");
        paramMap.put("scene", request.getScene() != null ? request.getScene() : "");
        paramMap.put("rate", request.getRate() != null ? request.getRate() : "");
        paramMap.put("dating_time", request.getDatingTime() != null ? request.getDatingTime() : "");
        OkHttpUtils.post()
                .url(getUrl(URL_COMMIT))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The body goes to the caller without parsing, so the caller must read err
                        // and msg itself.
                        listener.onCommitSuccess(response);
                    }
                });
    }

    /**
     * The price packages, under "packageservice" like the VIP service reply.
     */
    public void loadPackages(final OnLoadPackagesListener listener) {
        OkHttpUtils.post()
                .url(getUrl(URL_PACKAGE))
                .params(buildTokenParams())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        VipServiceResponse response;
                        try {
                            // The package reply is read with the VIP service response type, since
                            // both put the packages under "packageservice".
                            response = parseReply(resp, VipServiceResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onError(e);
                            return;
                        }
                        listener.onLoadSuccess(response);
                    }
                });
    }

    private Map<String, String> buildTokenParams() {
        Map<String, String> paramMap = new HashMap<>();
        // This needs a logged-in user. Without one, getLoginUser() is null and the call throws
        // before any request is sent, for both loadInfo and loadPackages.
        paramMap.put("token", MYApplication.getInstance().getLoginUser().getToken());
        paramMap.put("version", getApiVersion());
        return paramMap;
    }

    public interface OnLoadInfoListener {
        void onError(Exception e);

        void onLoadSuccess(PrivateServiceInfoResponse response);
    }

    public interface OnCommitInfoListener {
        void onError(Exception e);

        void onCommitSuccess(String json);
    }

    public interface OnLoadPackagesListener {
        void onError(Exception e);

        void onLoadSuccess(VipServiceResponse response);
    }

    private static class LazyHolder {
        private static PrivateServiceApi instance = new PrivateServiceApi();
    }
}
