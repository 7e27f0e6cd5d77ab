/*
 * Loads the details of one order and passes an OrderDetailResponse to a listener. The token and
 * order id come from an OrderDetailRequest rather than the logged-in user, so the caller chooses
 * the credentials that are sent. A reply without "items" becomes an empty response carrying only
 * the error code and message, and it still goes to onLoadSuccess.
 */
package com.mt.qualanex.module.mine.api;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.mine.bean.OrderDetailRequest;
import com.mt.qualanex.module.mine.bean.OrderDetailResponse;
import com.mt.qualanex.utils.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class OrderApi extends MYApi {

    /**
     * Kept private, so other classes cannot build this URL themselves.
     */
    private static final String URL_ORDER_DETAIL = "/user/order_info";


    /**
     * onLoadSuccess also fires for server errors, so check the error code before using the order
     * data.
     */
    public interface OnLoadOrderDetailListener {
        void onLoadSuccess(OrderDetailResponse response);

        void onError(Exception e);
    }

    private OrderApi() {
    }


    private static class LazyHolder {
        private static OrderApi instance = new OrderApi();
    }


    public static OrderApi getInstance() {
        return LazyHolder.instance;
    }


    public void loadOrderData(OrderDetailRequest orderDetailRequest,
                              final OnLoadOrderDetailListener listener) {

        Map<String, String> paramMap = new HashMap<>();
        // Both values are read from the request object as they are. Nothing here checks them for
        // null or empty.
        paramMap.put("token", orderDetailRequest.getToken());
        paramMap.put("version", getApiVersion());
        paramMap.put("order_id", orderDetailRequest.getOrderId());


        OkHttpUtils.post()
                .url(getUrl(URL_ORDER_DETAIL))
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(String resp) {
                        OrderDetailResponse response;
                        // The check is a plain substring test on the raw text. Any reply
                        // mentioning "items", even inside a message, is parsed as full order
                        // detail.
                        if (resp.contains("items")) {
                            response = JsonParser.parserObject(resp, OrderDetailResponse.class);
                        } else {
                            response = new OrderDetailResponse();
                            BaseResponse baseResponse = JsonParser.parserObject(resp, BaseResponse.class);
                            response.setErrMsg(baseResponse.getErrMsg());
                            response.setErrCode(baseResponse.getErrCode());
                        }
                        listener.onLoadSuccess(response);
                    }
                });
    }

}
