package com.mt.qualanex.module.hunt.data.repository;

import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.hunt.api.TaProfileApi;
import com.mt.qualanex.module.hunt.data.cache.UserCacheImpl;

import rx.Observable;
import rx.functions.Action1;

/**
 * Loads a TA profile from the profile cache or from the network; every successful network reply
 * is written to the cache.
 */
public class UserRepositoryImpl implements UserRepository {

    public static final int LOAD_FROM_DISK = 0;
    public static final int LOAD_FROM_CLOUD = 1;

    @Override
    public Observable<BaseResponse> user(String uid, int loadFrom, String token) {
        final UserCacheImpl cache = new UserCacheImpl(uid);
        boolean useDisk;
        if (loadFrom == LOAD_FROM_CLOUD) {
            useDisk = false;
        } else if (loadFrom == LOAD_FROM_DISK) {
            // LOAD_FROM_DISK uses the cache even after it has expired.
            useDisk = cache.isCached();
        } else {
            // Any other value uses the cache only while it is fresh, so a stale entry triggers a
            // network load.
            useDisk = cache.isCached() && !cache.isExpired();
        }
        if (useDisk) {
            // The cached reply is returned without refreshing it from the network.
            return cache.get();
        }
        // doOnNext runs on the subscribing thread, before the subscriber's own onNext.
        return TaProfileApi.getInstance().loadProfile(uid, token).doOnNext(new Action1<BaseResponse>() {
            @Override
            public void call(BaseResponse response) {
                // Error replies are not cached, so a later disk load never returns them.
                if (response != null && response.getErrCode() == 0) {
                    cache.put(response);
                }
            }
        });
    }
}
