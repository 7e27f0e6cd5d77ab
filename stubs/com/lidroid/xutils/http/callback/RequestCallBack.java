// Stand-in for xUtils 2 (com.lidroid.xutils.http.callback.RequestCallBack).
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Result handler of an HttpUtils request, called on the main thread. The body is delivered as a
 * String.
 */
public abstract class RequestCallBack<T> {

    /**
     * Only two methods; xUtils also offers onStart, onLoading and onCancelled hooks.
     */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
