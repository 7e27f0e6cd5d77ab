/*
 * Implements PrefectureRepository; users returns null and consults neither data store.
 */
package com.mt.qualanex.module.explore.data.repository;

import com.mt.qualanex.common.response.BaseResponse;

import java.util.Map;

import rx.Observable;

public class PrefectureRepositoryImpl implements PrefectureRepository {
    @Override
    public Observable<BaseResponse> users(Map<String, String> paramMap) {
        return null;
    }
}
