// Stand-in for xUtils 2 (com.lidroid.xutils.exception.HttpException).
package com.lidroid.xutils.exception;

/**
 * Failure of an HttpUtils request; exceptionCode is the HTTP status, or 0 when no reply came.
 */
public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
        this.exceptionCode = 0;
    }

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
