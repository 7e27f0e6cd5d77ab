/*
 * Contract for fetching prefecture data as an Rx Observable of base responses, given request
 * parameters.
 */
package com.mt.qualanex.module.main.data.repository;

import com.mt.qualanex.common.response.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface ExploreRepository {

    Observable<BaseResponse> prefectures(Map<String, String> paramMap);
}
