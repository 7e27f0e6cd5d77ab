/*
 * Contract for loading the current user's personal info as a response stream.
 */
package com.mt.qualanex.module.main.data.datastore;

import com.mt.qualanex.common.response.BaseResponse;

import rx.Observable;

public interface MineDataStore {
    Observable<BaseResponse> user();
}
