/*
 * Holds a server reply listing tag types. With no JSONField name, fastjson matches the JSON key
 * "items" to this property by its name.
 */
package com.mt.qualanex.module.mine.response;

import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.mine.bean.TagType;

import java.util.List;

public class TagResponse extends BaseResponse {
    private List<TagType> items;

    public List<TagType> getItems() {
        return items;
    }

    public void setItems(List<TagType> items) {
        this.items = items;
    }
}
