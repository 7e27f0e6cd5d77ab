/*
 * Singleton client for permission checks against the server. checkPermission posts a
 * PermissionRequest's token, power type and any non-empty optional ids, and passes the raw
 * response string back. parsePermissionError posts an error code for the logged-in user. On any
 * response it hands back a PaymentTipResponse, filled from the full reply or, when the reply has
 * no "items", from just its error code and message. Neither method blocks, and each reports
 * through its own listener interface.
 */
package com.mt.qualanex.common.api;

import android.text.TextUtils;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.common.response.PaymentTipResponse;
import com.mt.qualanex.utils.JsonParser;
import com.mt.qualanex.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 检查权限的接口
 */
public class PermissionApi extends MYApi {

    public static final String URL_CHECK_PERMISSION = "user/power";
    public static final String URL_PERMISSION_ERROR = "/user/package";

    private PermissionApi() {

    }

    /**
     * The single instance is created when getInstance first reads this holder class, and only
     * once.
     */
    private static class LazyHolder {
        private static PermissionApi instance = new PermissionApi();
    }

    public static PermissionApi getInstance() {
        return LazyHolder.instance;
    }

    /**
     * Token, power type and version are always sent. The four optional values to_uid, house_id,
     * tip and gift_id are added only when non-empty, so one method covers every kind of check.
     */
    public void checkPermission(PermissionRequest request, final OnCheckPermissionListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", request.getToken());
        params.put("power_type", request.getPowerType());
        params.put("version", getApiVersion());

        if (!TextUtils.isEmpty(request.getToUid())) {
            params.put("to_uid", request.getToUid());
        }

        if (!TextUtils.isEmpty(request.getHouse_id())) {
            params.put("house_id", request.getHouse_id());
        }

        if (!TextUtils.isEmpty(request.getTip())) {
            params.put("tip", request.getTip());
        }

        if (!TextUtils.isEmpty(request.getGift_id())) {
            params.put("gift_id", request.getGift_id());
        }

        // Writes the power type, target user and house id of every check at error level through
        // LogUtils.
        LogUtils.e("PermissionApi", "operationType is :" + request.getPowerType());
        LogUtils.e("PermissionApi", "touid is :" + request.getToUid());
        LogUtils.e("PermissionApi", "house_id is :" + request.getHouse_id());

        OkHttpUtils.post()
                .url(getUrl(URL_CHECK_PERMISSION))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        listener.onCheckPermissonResponse(response);
                    }
                });
    }

    /**
     * Unlike checkPermission, the token comes from the application's logged-in user rather than
     * from a request object, so a user must be logged in. errCode is sent as text, for example 403
     * becomes "403".
     */
    public void parsePermissionError(int errCode, final OnParsePermissionErrorListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", MYApplication.getInstance().getLoginUser().getToken());
        params.put("version", getApiVersion());
        params.put("error_code", "" + errCode);
        OkHttpUtils.post()
                .url(getUrl(URL_PERMISSION_ERROR))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // Network errors are passed on to listener.onError.
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        PaymentTipResponse response;
                        // A plain substring test picks the parser. A reply containing "items"
                        // anywhere is parsed as a full PaymentTipResponse. Otherwise it is read as
                        // a BaseResponse, and only its error code and message are copied into a
                        // new PaymentTipResponse, so the listener always gets the same type.
                        if (resp.contains("items")) {
                            response = JsonParser.parserObject(resp, PaymentTipResponse.class);
                        } else {
                            BaseResponse baseResponse = JsonParser.parserObject(resp, BaseResponse.class);
                            response = new PaymentTipResponse();
                            response.setErrCode(baseResponse.getErrCode());
                            response.setErrMsg(baseResponse.getErrMsg());
                        }
                        // Called for both shapes of reply. In the fallback shape only the error
                        // code and message are set on the response.
                        listener.OnParsePermissionErrorSuccess(response);
                    }
                });
    }

    /**
     * Raw-string callback; parsing the check result is left to the caller.
     */
    public interface OnCheckPermissionListener {
        void onCheckPermissonResponse(String response);

        void onError(Exception e);
    }

    /**
     * Callback that receives the already parsed PaymentTipResponse, or the network exception.
     */
    public interface OnParsePermissionErrorListener {
        void OnParsePermissionErrorSuccess(PaymentTipResponse response);

        void onError(Exception e);
    }
}
