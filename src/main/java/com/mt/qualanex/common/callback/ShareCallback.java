package com.mt.qualanex.common.callback;

/**
 * Receives the lifecycle of one share: start, then either success or error.
 */
public interface ShareCallback {

    /**
     * 分享开始
     */
    void shareStart();

    /**
     * 分享成功
     *
     * @param platform 分享的平台
     */
    void shareSuccess(String platform);

    /**
     * 分享失败
     *
     * @param code 错误码
     */
    void shareError(int code);
}
