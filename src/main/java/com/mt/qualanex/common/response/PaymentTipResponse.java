/*
 * Server reply that adds one PaymentTip, read by fastjson from the JSON key items, to the err, msg
 * and timestamp fields inherited from BaseResponse.
 */
package com.mt.qualanex.common.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.bean.PaymentTip;

public class PaymentTipResponse extends BaseResponse {

    @JSONField(name = "items")
    private PaymentTip paymentTip;

    public PaymentTip getPaymentTip() {
        return paymentTip;
    }

    public void setPaymentTip(PaymentTip paymentTip) {
        this.paymentTip = paymentTip;
    }
}
