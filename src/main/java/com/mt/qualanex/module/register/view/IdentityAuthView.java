/*
 * Contract for identity authentication, with an ID-card upload and a data commit that each have
 * their own success callback.
 */
package com.mt.qualanex.module.register.view;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.mt.qualanex.module.main.bean.IdentityInfo;

public interface IdentityAuthView extends MvpView {
    void showLoading();

    void commitData();

    void showError(String msg);

    /**
     * On success the view receives the resulting IdentityInfo.
     */
    void commitDataSuccess(IdentityInfo identityInfo);

    void uploadIdentityCard();

    void uploadIdentityCardSuccess();
}
