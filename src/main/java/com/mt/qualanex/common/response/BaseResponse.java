/*
 * Common envelope for server replies: an int error code, a message and a timestamp string.
 * fastjson maps err and msg to the JSON keys of the same names, and subclasses add their own items
 * payload.
 */
package com.mt.qualanex.common.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    @JSONField(name = "err")
    public int err;
    @JSONField(name = "msg")
    public String msg;
    public String timestamp;

    public BaseResponse() {
    }

    /**
     * Reads the public err field under another name, so callers using either the field or this
     * accessor see the same value.
     */
    public int getErrCode() {
        return err;
    }

    public void setErrCode(int errCode) {
        this.err = errCode;
    }

    public String getErrMsg() {
        return msg;
    }

    public void setErrMsg(String errMsg) {
        this.msg = errMsg;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
