/*
 * Mosby MVP view pairing a certificate-photo upload and a data commit with their respective
 * success callbacks.
 */
package com.mt.qualanex.module.mine.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface JobAuthView extends MvpView{
    void showError(String s);

    void uploadCertPhotoSuccess();

    void commitDataSuccess();

    void showLoading();

    void uploadCertPhoto();

    void commitData();
}
