/*
 * Common contract for cloud and disk sources: parameter map in, response stream out.
 */
package com.mt.qualanex.module.explore.data.datastore;

import com.mt.qualanex.common.response.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface PrefectureDataStore {
    Observable<BaseResponse> users(Map<String, String> paramMap);
}
