/*
 * Contract for fetching the current user's data as an Observable, given request parameters.
 */
package com.mt.qualanex.module.main.data.repository;

import com.mt.qualanex.common.response.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface MineRepository {

    Observable<BaseResponse> user(Map<String, String> paramMap);
}
