/*
 * Mosby MVP view for a grid of ImageWall photos. showLoading and showError carry the same refresh
 * flag that loadPhotos takes, and the cover callbacks pass the cover together with its photo id.
 */
package com.mt.qualanex.module.mine.view;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.mt.qualanex.module.mine.bean.ImageWall;

import java.util.List;

public interface GridImageWallView extends MvpView {
    void showLoading(boolean refresh);

    void showError(boolean refresh, String errorStr);

    void loadPhotosSuccess(List<ImageWall> imageWalls);

    void setToCoverSuccess(String cover, String photoId);

    void loadPhotos(boolean refresh);

    void onUploadCoverSuccess(String cover, String photoId);
}
