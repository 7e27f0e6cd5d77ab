// Stand-in for the Easemob chat SDK's EMCallBack (cloud chat SDK, replaced by an in-process stand-in).
package com.easemob;

/**
 * Result of an asynchronous chat operation (login, logout, send, download).
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
