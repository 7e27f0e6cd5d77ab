/*
 * Maps the photo-list reply onto ImageWall beans: fastjson fills the list from the JSON key
 * "items", and the error code and message come from BaseResponse.
 */
package com.mt.qualanex.module.mine.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.mine.bean.ImageWall;

import java.util.List;

/**
 * Reply of /user/photo_list: the photos under "items".
 */
public class GridImageWallResponse extends BaseResponse {

    /**
     * Binds the JSON key to a field with a different name.
     */
    @JSONField(name = "items")
    private List<ImageWall> imageWallList;

    public List<ImageWall> getImageWallList() {
        return imageWallList;
    }

    public void setImageWallList(List<ImageWall> imageWallList) {
        this.imageWallList = imageWallList;
    }
}
