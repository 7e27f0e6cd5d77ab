/*
 * Response wrapper for square data: fastjson binds the JSON key "items" to a single Square object
 * through the annotated field.
 */
package com.mt.qualanex.module.main.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.bean.Square;

public class SquareUserResponse extends BaseResponse {
    @JSONField(name = "items")
    private Square square;

    public Square getSquare() {
        return square;
    }

    public void setSquare(Square square) {
        this.square = square;
    }
}
