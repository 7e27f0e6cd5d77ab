package com.mt.qualanex.module.hunt.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.hunt.response.HuoDongResponse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Singleton client for the activities (events) list: {"event": [...], "max_time": ...} under
 * "items".
 */
public class HuoDongApi extends MYApi {

    private static final String URL_EVENT_LIST = "/user/event_list";

    private HuoDongApi() {

    }

    public static HuoDongApi getInstance() {
        return LazyHolder.instance;
    }

    /**
     * The current activities, i.e. the first page of the list.
     */
    public void getHuoDongBanner(final HuoDongBannerListListener listener) {
        // "0" asks for the first page, so the banner shows the same items the first list page
        // would.
        getHuoDongList("0", listener);
    }

    /**
     * One page of activities; maxTime is "0" for the first page and the "max_time" of the previous
     * reply afterwards. Error replies arrive in onGetHuoDongBanner too, so callers check the error
     * code.
     */
    public void getHuoDongList(String maxTime, final HuoDongBannerListListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        // Visitors (no stored user) may see the activities too.
        String token = "i-am-visitor";
        if (MYApplication.getInstance().getLoginUser() != null) {
            token = MYApplication.getInstance().getLoginUser().getToken();
        }
        paramMap.put("token", token);
        paramMap.put("version", getApiVersion());
        // Pagination cursor: "0" for the first page, otherwise the "max_time" from the previous
        // reply.
        paramMap.put("max_time", maxTime);
        OkHttpUtils.post()
                .url(getUrl(URL_EVENT_LIST))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        HuoDongResponse response;
                        // A reply that cannot be parsed goes to onError, and the return keeps
                        // onGetHuoDongBanner from running without a response.
                        try {
                            response = parseReply(resp, HuoDongResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onError(e);
                            return;
                        }
                        listener.onGetHuoDongBanner(response);
                    }
                });
    }

    /**
     * Both methods above report through this listener. onGetHuoDongBanner also receives server
     * error replies.
     */
    public interface HuoDongBannerListListener {
        void onError(Exception e);

        void onGetHuoDongBanner(HuoDongResponse response);
    }

    private static class LazyHolder {
        /**
         * The JVM initializes this holder once, on the first getInstance call, so there is exactly
         * one client.
         */
        private static HuoDongApi instance = new HuoDongApi();
    }
}
