/*
 * Mosby MVP view with two steps, uploading a certificate photo and committing data, each with its
 * own success callback.
 */
package com.mt.qualanex.module.mine.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface DegreeAuthView extends MvpView{
    void showError(String s);

    void uploadCertPhotoSuccess();

    void commitDataSuccess();

    void showLoading();

    void uploadCertPhoto();

    void commitData();
}
