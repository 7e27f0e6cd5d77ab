/*
 * Tells the shared BaseCacheImpl which reply class to store and which file to use for the profile
 * of one viewed user.
 */
package com.mt.qualanex.module.hunt.data.cache;

import com.mt.qualanex.common.data.cache.BaseCacheImpl;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.hunt.response.TaResponse;

/**
 * One cache file per viewed user, e.g. uid "123" gives "ta_profile/ta_profile_123".
 */
public class UserCacheImpl extends BaseCacheImpl {

    /**
     * The file name is built from this uid. A null uid still produces a name, "ta_profile_null",
     * because string concatenation turns null into text.
     */
    private String uid;

    public UserCacheImpl(String uid) {
        this.uid = uid;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return TaResponse.class;
    }

    @Override
    protected String getModelName() {
        return "ta_profile";
    }

    @Override
    protected String getFileName() {
        // The name starts with getModelName(), so changing the model name also renames every
        // per-user file.
        return getModelName() + "_" + uid;
    }
}
