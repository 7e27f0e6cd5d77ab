/*
 * Mosby MVP view with a photo upload step and a data commit step, each with a success callback.
 */
package com.mt.qualanex.module.mine.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface FeedbackView extends MvpView{
    void showError(String s);

    void uploadPhotoSuccess();

    void commitDataSuccess();

    void showLoading();

    void uploadPhoto();

    void commitData();
}
