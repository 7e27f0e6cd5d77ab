/*
 * Commits job certification (company name and company URL) and reuses the base upload presenter
 * for photo uploads, whose outcome reaches the view through operSuccess and showError. The commit
 * listener carries no reply body, so success goes straight to commitDataSuccess. onError routes to
 * showError, which picks the no-network or server-error text from connectivity.
 */
package com.mt.qualanex.module.mine.presenter;

import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.presenter.BaseUploadPhotoPresenter;
import com.mt.qualanex.module.mine.api.JobAuthApi;
import com.mt.qualanex.module.mine.view.JobAuthView;
import com.mt.qualanex.utils.NetUtil;

/**
 * Presenter for job certification; a commit that the server rejects arrives as onError.
 */
public class JobAuthPresenter extends BaseUploadPhotoPresenter<JobAuthView> {
    @Override
    protected void showError() {
        if (isViewAttached()) {
            if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
            } else {
                getView().showError(MYApplication.getInstance().getString(R.string.server_error));
            }
        }
    }

    @Override
    protected void operSuccess() {
        if (isViewAttached()) {
            getView().uploadCertPhotoSuccess();
        }
    }

    @Override
    public void showLoading() {
        getView().showLoading();
    }

    public void commitData(String company,String company_url){
        // No parsing or error-code check happens here; the API decides which listener method is
        // called.
        JobAuthApi.getInstance().commitData(company, company_url, new JobAuthApi.OnCommitDataListener() {
            @Override
            public void onCommitSuccess() {
                if (isViewAttached()){
                    getView().commitDataSuccess();
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }


}
