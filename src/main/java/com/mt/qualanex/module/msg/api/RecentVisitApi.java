/*
 * Fetches one page of the users who visited the current user and hands the result to a listener.
 * It follows the same pattern as the like lists, but every form field except the version comes
 * from a RecentVisitRequest. The single instance comes from a holder class. A reply containing
 * "items" is parsed as a full visit response. Any other reply is reduced to its error code,
 * message and timestamp inside an empty visit response.
 */
package com.mt.qualanex.module.msg.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.msg.request.RecentVisitRequest;
import com.mt.qualanex.module.msg.response.RecentVisitResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class RecentVisitApi extends MYApi {

    private static final String URL_VISIT_ME = "/user/visit_me";

    private RecentVisitApi() {

    }

    public static RecentVisitApi getInstance() {
        return LazyHolder.instance;
    }

    public interface OnLoadDataListener {

        void onError(Exception e);

        void onLoadSucess(RecentVisitResponse response);
    }

    /**
     * The token is read from reqParams rather than from the logged-in user, so the caller must
     * fill it in. The page size is sent under the name "count".
     */
    public void loadData(RecentVisitRequest reqParams, final OnLoadDataListener listener) {
        String url = getUrl(URL_VISIT_ME);
        OkHttpUtils.post().url(url)
                .addParams("token", reqParams.getToken())
                .addParams("page", "" + reqParams.getPage())
                .addParams("count", "" + reqParams.getPageSize())
                .addParams("max_time", reqParams.getMax_time())
                .addParams("version", getApiVersion())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String respStr) {
                RecentVisitResponse resp = null;
                //如果请求的是列表数据就返回列表数据
                if (respStr.contains("items")) {
                    resp = JsonParser.parserObject(respStr,
                            RecentVisitResponse.class);
                } else {
                    //如果请求的不正确就返回一个baseresponse
                    BaseResponse baseResponse = JsonParser.parserObject(respStr,
                            BaseResponse.class);
                    // Error replies are wrapped in a visit response. This way onLoadSucess always
                    // receives the same type, whether it gets data or only an error code.
                    resp = new RecentVisitResponse();
                    resp.setErrCode(baseResponse.getErrCode());
                    resp.setErrMsg(baseResponse.getErrMsg());
                    resp.setTimestamp(baseResponse.getTimestamp());
                }

                // Reached for both branches; only exceptions from the HTTP callback go to onError.
                listener.onLoadSucess(resp);
            }
        });
    }

    /**
     * The holder creates the single instance the first time getInstance touches it.
     */
    private static class LazyHolder {
        private static RecentVisitApi instance = new RecentVisitApi();
    }

}
