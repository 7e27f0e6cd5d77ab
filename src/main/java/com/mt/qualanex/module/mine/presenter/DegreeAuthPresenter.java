/*
 * Submits a degree claim made of a college name and a pics string, reporting success through
 * commitDataSuccess. It also fills in BaseUploadPhotoPresenter's error, success and loading hooks
 * for this view. operSuccess reports uploadCertPhotoSuccess, and showError picks no-network or
 * server-error text by current connectivity.
 */
package com.mt.qualanex.module.mine.presenter;

import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.presenter.BaseUploadPhotoPresenter;
import com.mt.qualanex.module.mine.api.DegreeAuthApi;
import com.mt.qualanex.module.mine.view.DegreeAuthView;
import com.mt.qualanex.utils.NetUtil;

public class DegreeAuthPresenter extends BaseUploadPhotoPresenter<DegreeAuthView> {

    /**
     * A server-side rejection arrives as onError.
     */
    public void commitData(String college, String pics) {
        DegreeAuthApi.getInstance().commitData(college, pics, new DegreeAuthApi.OnCommitDataListener() {
            @Override
            public void onCommitSuccess() {
                if (isViewAttached()) getView().commitDataSuccess();
            }

            @Override
            public void onError(Exception e) {
                // Commit failures reuse the same connectivity-based message as the overridden
                // error hook.
                showError();
            }
        });
    }

    @Override
    protected void showError() {
        if (isViewAttached()) {
            if (!NetUtil.isNetworkConnected(MYApplication.getInstance()))
                getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
            else
                getView().showError(MYApplication.getInstance().getString(R.string.server_error));
        }
    }

    @Override
    protected void operSuccess() {
        if (isViewAttached()) getView().uploadCertPhotoSuccess();
    }

    @Override
    public void showLoading() {
        // Calls getView directly, so it expects an attached view.
        getView().showLoading();
    }
}
