package com.mt.qualanex.module.mine.bean;

import com.mt.qualanex.common.request.BaseRequest;

/**
 * Request for the state of one payment order (/user/order_info).
 */
public class OrderDetailRequest extends BaseRequest {

    /**
     * Id of the order whose state /user/order_info returns.
     */
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
