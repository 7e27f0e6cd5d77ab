/*
 * Configures BaseCacheImpl for hunted-user lists, naming entries by user type and page. For
 * example, type "1" and page "2" give the model name "hunt_users_1" and the file name
 * "hunt_users_1_2", so each type and page pair gets its own file.
 */
package com.mt.qualanex.module.mine.data.cache;

import com.mt.qualanex.common.data.cache.BaseCacheImpl;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.response.HuntUserResponse;

public class HuntUserCacheImpl extends BaseCacheImpl {
    private String type; //猎取的用户类型
    private String page;

    public HuntUserCacheImpl(String type, String page) {
        this.type = type;
        this.page = page;
    }

    @Override
    protected String getModelName() {
        return "hunt_users_" + type;
    }

    @Override
    protected String getFileName() {
        // Appending the page keeps pages of one type apart while they share the model-name prefix.
        return getModelName() + "_" + page;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return HuntUserResponse.class;
    }
}
