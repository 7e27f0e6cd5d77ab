package com.mt.qualanex.module.hunt.response;

import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.bean.HuoDongItems;

/**
 * Reply of the activities list: the activities under "items".
 */
public class HuoDongResponse extends BaseResponse {

    /**
     * May be null; HuoDongListPresenter then hands the view a null list.
     */
    private HuoDongItems items;

    public HuoDongItems getItems() {
        return items;
    }

    public void setItems(HuoDongItems items) {
        this.items = items;
    }
}
