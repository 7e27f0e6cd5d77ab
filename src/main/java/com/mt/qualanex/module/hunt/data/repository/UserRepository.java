package com.mt.qualanex.module.hunt.data.repository;

import com.mt.qualanex.common.response.BaseResponse;

import rx.Observable;

/**
 * Source of another user's profile; the emitted item is a TaResponse.
 */
public interface UserRepository {

    /**
     * loadFrom: 1 loads from the network, 0 from the cache when one exists, any other value from
     * the cache only while it is fresh.
     */
    Observable<BaseResponse> user(String uid, int loadFrom, String token);
}
