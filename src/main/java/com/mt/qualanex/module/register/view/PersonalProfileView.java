/*
 * Contract for committing a personal profile, including an avatar upload that returns its URL.
 */
package com.mt.qualanex.module.register.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface PersonalProfileView extends MvpView{
    void commitPersonalProfile();
    void commitPersonalProfileSuccess();
    void showLoading();
    void showError(String msg);
    void onUploadAvatarSuccess(String url);
}
