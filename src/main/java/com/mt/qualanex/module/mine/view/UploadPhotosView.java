/*
 * Callbacks a photo-upload presenter drives on its view: missing-picture messages, commit and
 * upload outcomes, loading, errors and progress as a count out of a total.
 */
package com.mt.qualanex.module.mine.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * 上传用户相片
 */
public interface UploadPhotosView extends MvpView {
    void noPicFound(String msg);

    void commitData();

    void commitDataSuccess();

    void onUploadSuccess();

    void onUploadError();

    void showLoading();

    void showError();

    void uploadPhotos();

    void updateProgress(long num, long total);
}
