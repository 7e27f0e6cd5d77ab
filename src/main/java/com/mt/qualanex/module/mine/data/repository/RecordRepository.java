/*
 * Declares one operation: download takes a parameter map and returns an RxJava Observable that
 * emits a BaseResponse.
 */
package com.mt.qualanex.module.mine.data.repository;

import com.mt.qualanex.common.response.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface RecordRepository {
    Observable<BaseResponse> download(Map<String, String> map);
}
