/*
 * Supplies BaseProfilePresenter's error, success and loading hooks for the about-me editor. Errors
 * become no-network or server-error text according to current connectivity, and success calls
 * saveSuccess. These hooks call getView directly, so they expect an attached view.
 */
package com.mt.qualanex.module.mine.presenter;

import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.presenter.BaseProfilePresenter;
import com.mt.qualanex.module.mine.view.EditAboutMeView;
import com.mt.qualanex.utils.NetUtil;

public class EditAboutMePresenter extends BaseProfilePresenter<EditAboutMeView> {
    @Override
    protected void showError() {
        if (!NetUtil.isNetworkConnected(MYApplication.getInstance()))
            getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
        else
            getView().showError(MYApplication.getInstance().getString(R.string.server_error));
    }

    @Override
    protected void operSuccess() {
        getView().saveSuccess();
    }

    @Override
    public void showLoading() {
        getView().showLoading();
    }
}
