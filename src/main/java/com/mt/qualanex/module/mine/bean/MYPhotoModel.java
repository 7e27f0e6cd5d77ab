/*
 * Extends PhotoModel with four plain fields (canDelete, isRemote, an ImageWall reference and
 * isNeedWatermark). Nothing here checks or derives them, so each holds whatever a caller last set,
 * and the boolean fields default to false.
 */
package com.mt.qualanex.module.mine.bean;

import com.photoselector.model.PhotoModel;

public class MYPhotoModel extends PhotoModel {
    private boolean canDelete;
    private boolean isRemote;
    private ImageWall imageWall;
    private boolean isNeedWatermark;

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isRemote() {
        return isRemote;
    }

    /**
     * The setter is named setRemote, not setIsRemote, so with the isRemote() getter the JavaBeans
     * property is "remote".
     */
    public void setRemote(boolean remote) {
        isRemote = remote;
    }

    public ImageWall getImageWall() {
        return imageWall;
    }

    public void setImageWall(ImageWall imageWall) {
        this.imageWall = imageWall;
    }

    public boolean isNeedWatermark() {
        return isNeedWatermark;
    }

    public void setNeedWatermark(boolean needWatermark) {
        isNeedWatermark = needWatermark;
    }
}
