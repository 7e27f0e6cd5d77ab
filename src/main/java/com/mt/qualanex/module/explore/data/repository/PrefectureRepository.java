/*
 * Repository contract returning a stream of same-province users for a parameter map.
 */
package com.mt.qualanex.module.explore.data.repository;

import com.mt.qualanex.common.response.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface PrefectureRepository {
    Observable<BaseResponse> users(Map<String, String> paramMap);

}
