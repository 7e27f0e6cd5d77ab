/*
 * Extends PermisionView with callbacks for deleting, liking or unliking, setting as cover and
 * downloading a photo. Only the like path has its own failure callback, which takes a message.
 */
package com.mt.qualanex.module.mine.view;

import com.mt.qualanex.common.view.PermisionView;

public interface PhotoPreviewView extends PermisionView {
    void showLoading();

    void showError(String s);

    void deletePhotoSuccess();

    void setToCoverSuccess(String cover, String photoId);

    void likeUnLikeSuccess();

    void likeUnLikeFailed(String msg);

    void onUploadCoverSuccess(String cover, String photoId);

    void downloadImageSuccess();
}
