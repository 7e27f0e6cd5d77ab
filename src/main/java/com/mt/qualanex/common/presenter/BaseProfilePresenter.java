/*
 * Sends an edited BaseUserInfo through BaseProfileApi and routes the outcome to subclass hooks:
 * showLoading before the call, operSuccess on success while a view is attached, and showError on
 * failure.
 */
package com.mt.qualanex.common.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.mt.qualanex.common.api.BaseProfileApi;
import com.mt.qualanex.common.bean.BaseUserInfo;

public abstract class BaseProfilePresenter<V extends MvpView> extends MvpBasePresenter<V> {

    public void editProfile(BaseUserInfo baseUserInfo) {
        showLoading();
        BaseProfileApi.getInstance().editProfile(baseUserInfo, new BaseProfileApi.OnEidtProfileListener() {
            @Override
            public void onEditSuccess(String receiver) {
                if (isViewAttached()) {
                    operSuccess();
                }
            }

            @Override
            public void onError(Exception e) {
                // Unlike success, this is not gated on view attachment, so subclass showError must
                // handle a detached view.
                showError();
            }
        });
    }

    public abstract void showLoading();

    /**
     * 错误
     */
    protected abstract void showError();

    /**
     * 操作成功
     */
    protected abstract void operSuccess();

}
