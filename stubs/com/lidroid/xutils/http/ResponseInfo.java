// Stand-in for xUtils 2 (com.lidroid.xutils.http.ResponseInfo).
package com.lidroid.xutils.http;

/**
 * A successful reply: the HTTP status and the body converted to T.
 */
public class ResponseInfo<T> {
    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
