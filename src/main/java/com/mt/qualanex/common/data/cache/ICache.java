package com.mt.qualanex.common.data.cache;

import com.mt.qualanex.common.response.BaseResponse;

import java.io.File;

import rx.Observable;

/**
 * Contract for a response cache: read through an Observable, write, check existence and expiry,
 * and evict one file or everything.
 */
public interface ICache {

    Observable<BaseResponse> get();

    void put(BaseResponse object);

    boolean isCached();

    boolean isExpired();

    void evictFile(File file);

    void evictAll();
}
