/*
 * Fetches a page of users from the user-list endpoint, adding optional filter fields only when
 * they are set. The callback path builds its parameters from a HuntUserRequest via
 * buildUserListParams and turns error replies into a HuntUserResponse. The Observable path sends a
 * caller-built map and parses the reply directly. One instance is shared through the lazy holder.
 */
package com.mt.qualanex.module.main.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.hunt.bean.Filter;
import com.mt.qualanex.module.main.request.HuntUserRequest;
import com.mt.qualanex.module.main.response.HuntUserResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HuntApi extends MYApi {
    private static final String TAG = "HuntApi";
    private static final String URL_GET_USER_LIST = "/user/user_list";

    private HuntApi() {

    }

    public static HuntApi getInstance() {
        return HuntApi.LazyHolder.instance;
    }

    /**
     * Cold Observable: each subscription blocks its thread on execute() and posts the map
     * unchanged. It then emits one HuntUserResponse and completes, or calls onError if any step
     * throws. Unlike the callback overload, it makes no check for an items field.
     */
    public rx.Observable<BaseResponse> getHuntUserList(final Map<String, String> paramMap) {
        return rx.Observable.create(new rx.Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(rx.Subscriber<? super BaseResponse> subscriber) {
                try {
                    Response response = OkHttpUtils.post()
                            .url(getUrl(URL_GET_USER_LIST))
                            .params(paramMap)
                            .build()
                            .execute();
                    String responseResult = response.body().string();
                    HuntUserResponse responseObject = JsonParser.parserObject(responseResult, HuntUserResponse.class);
                    subscriber.onNext(responseObject);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Builds exactly the same map as buildUserListParams, key for key and with the same skip
     * rules.
     */
    private Map<String, String> buildMapParams(HuntUserRequest request) {
        Map<String, String> params = new HashMap<>();
        params.put("token", request.getToken());
        params.put("page", String.valueOf(request.getPage()));
        params.put("count", String.valueOf(request.getCount()));
        params.put("version", getApiVersion());
        params.put("max_time", request.getTimestamp());
        params.put("order_rand", request.getOrderRand());
        Filter filter = request.getFilter();
        if (filter != null) {
            if (!"不限".equals(filter.getAgeRange())) {
                params.put("age", String.valueOf(filter.getAgeRange()));
            }
            if (!"不限".equals(filter.getHighRange())) {
                params.put("high", String.valueOf(filter.getHighRange()));
            }
            if (!"不限".equals(filter.getAbode())) {
                params.put("abode", String.valueOf(filter.getAbode()));
            }
            if (!"不限".equals(filter.getAnnualIncomeRange())) {
                params.put("annual_income", String.valueOf(filter.getAnnualIncomeRange()));
            }
            if (filter.getIsIdentity() != 0) {
                params.put("is_identity", filter.getIsIdentity() + "");
            }
            if (filter.getIsHouse() != 0) {
                params.put("is_house", filter.getIsHouse() + "");
            }
            if (filter.getIsEducation() != 0) {
                params.put("is_education", filter.getIsEducation() + "");
            }
            if (filter.getIsAllCheck() != 0) {
                params.put("is_all", filter.getIsAllCheck() + "");
            }
            if (filter.getIsOnline() != 0) {
                params.put("is_online", filter.getIsOnline() + "");
            }
        }
        return params;
    }

    /**
     * Six base keys are always set, and version comes from the inherited getApiVersion rather than
     * from the request. With a null filter only these six are sent. Each of the four text fields
     * is skipped when it equals the sentinel literal, and each of the five integer flags is
     * skipped when it is 0. For example, isHouse 1 and isOnline 0 add is_house="1" and no
     * is_online key.
     */
    private Map<String, String> buildUserListParams(HuntUserRequest request) {
        Map<String, String> params = new HashMap<>();
        params.put("token", request.getToken());
        params.put("page", String.valueOf(request.getPage()));
        params.put("count", String.valueOf(request.getCount()));
        params.put("version", getApiVersion());
        params.put("max_time", request.getTimestamp());
        params.put("order_rand", request.getOrderRand());
        Filter filter = request.getFilter();
        if (filter != null) {
            // equals on the literal returns false for null, so a null field passes this check and
            // gets a key.
            if (!"不限".equals(filter.getAgeRange())) {
                params.put("age", String.valueOf(filter.getAgeRange()));
            }
            if (!"不限".equals(filter.getHighRange())) {
                params.put("high", String.valueOf(filter.getHighRange()));
            }
            if (!"不限".equals(filter.getAbode())) {
                params.put("abode", String.valueOf(filter.getAbode()));
            }
            if (!"不限".equals(filter.getAnnualIncomeRange())) {
                params.put("annual_income", String.valueOf(filter.getAnnualIncomeRange()));
            }
            // Any nonzero flag, negatives included, is sent as its decimal text.
            if (filter.getIsIdentity() != 0) {
                params.put("is_identity", filter.getIsIdentity() + "");
            }
            if (filter.getIsHouse() != 0) {
                params.put("is_house", filter.getIsHouse() + "");
            }
            if (filter.getIsEducation() != 0) {
                params.put("is_education", filter.getIsEducation() + "");
            }
            if (filter.getIsAllCheck() != 0) {
                params.put("is_all", filter.getIsAllCheck() + "");
            }
            if (filter.getIsOnline() != 0) {
                params.put("is_online", filter.getIsOnline() + "");
            }
        }
        return params;
    }

    /**
     * Builds the map first, so the filter rules apply on this path only. The reply reaches the
     * caller through the listener and is not returned.
     */
    public void getHuntUserList(HuntUserRequest request, final OnHuntUserListListener listener) {
        Map<String, String> paramMap = buildUserListParams(request);
        OkHttpUtils.post()
                .url(getUrl(URL_GET_USER_LIST))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        HuntUserResponse response;
                        // This is a plain substring test on the raw text: any reply that contains
                        // items anywhere, even inside a message, is parsed as a full user list.
                        // Other replies are parsed as BaseResponse, and their errCode and errMsg
                        // are copied onto an empty HuntUserResponse. onLoaded therefore always
                        // receives the same type, and callers tell a failure apart by the error
                        // fields.
                        if (resp.contains("items")) {
                            response = JsonParser.parserObject(resp, HuntUserResponse.class);
                        } else {
                            BaseResponse baseResponse = JsonParser.parserObject(resp, BaseResponse.class);
                            response = new HuntUserResponse();
                            response.setErrCode(baseResponse.getErrCode());
                            response.setErrMsg(baseResponse.getErrMsg());
                        }
                        listener.onLoaded(response);
                    }
                });
    }

    public interface OnHuntUserListListener {
        void onError(Exception e);

        void onLoaded(HuntUserResponse response);
    }

    /**
     * Holder-class idiom: the JVM creates the instance when getInstance first touches this class,
     * and class initialisation runs once even under concurrent calls.
     */
    private static class LazyHolder {
        private static HuntApi instance = new HuntApi();
    }
}
