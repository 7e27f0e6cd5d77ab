/*
 * Defines the single download operation that the disk and cloud recording stores both implement.
 */
package com.mt.qualanex.module.mine.data.datastore;

import com.mt.qualanex.common.response.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface RecordDataStore {
    Observable<BaseResponse> download(Map<String, String> paramMap);
}
