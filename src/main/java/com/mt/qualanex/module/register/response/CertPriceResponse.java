/*
 * Response model whose JSON "items" value is bound to a single CertPrice, alongside the inherited
 * error code and message fields.
 */
package com.mt.qualanex.module.register.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.register.bean.CertPrice;

public class CertPriceResponse extends BaseResponse {
    /**
     * The plural key is bound to one object, not a list.
     */
    @JSONField(name = "items")
    private CertPrice certPrice;

    public CertPrice getCertPrice() {
        return certPrice;
    }

    public void setCertPrice(CertPrice certPrice) {
        this.certPrice = certPrice;
    }
}
