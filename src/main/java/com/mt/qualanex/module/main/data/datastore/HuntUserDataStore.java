/*
 * Contract for loading a page of hunt users from request parameters as a response stream.
 */
package com.mt.qualanex.module.main.data.datastore;

import com.mt.qualanex.common.response.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface HuntUserDataStore {
    Observable<BaseResponse> userList(Map<String, String> paramMap);
}
