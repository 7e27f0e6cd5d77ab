/*
 * Contract for loading explore prefectures from a parameter map as a stream of responses.
 */
package com.mt.qualanex.module.main.data.datastore;

import com.mt.qualanex.common.response.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface ExploreDataStore {
    Observable<BaseResponse> prefectures(Map<String, String> paramMap);
}
