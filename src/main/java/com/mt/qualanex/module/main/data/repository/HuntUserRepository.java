/*
 * Contract for fetching a list of users as an Rx Observable, given request parameters.
 */
package com.mt.qualanex.module.main.data.repository;

import com.mt.qualanex.common.response.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface HuntUserRepository {

    Observable<BaseResponse> users(Map<String, String> paramMap);
}
