/*
 * Response for the same-province people list; fastjson maps the JSON object under items into a
 * PrefecturePeople holding the user list and the paging timestamp.
 */
package com.mt.qualanex.module.explore.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.explore.bean.PrefecturePeople;

public class PrefecturePeopleResponse extends BaseResponse {
    @JSONField(name = "items")
    private PrefecturePeople prefecturePeople;

    public PrefecturePeople getPrefecturePeople() {
        return prefecturePeople;
    }

    public void setPrefecturePeople(PrefecturePeople prefecturePeople) {
        this.prefecturePeople = prefecturePeople;
    }
}
