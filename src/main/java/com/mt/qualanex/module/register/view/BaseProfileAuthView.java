/*
 * Contract for a profile-authentication screen, with separate success callbacks for committing
 * data and uploading photos.
 */
package com.mt.qualanex.module.register.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface BaseProfileAuthView extends MvpView {
    void showLoading();

    void commitData();

    void onCommitDataSuccess();

    void onUploadPhotosSuccess();

    void showError(String msg);
}
