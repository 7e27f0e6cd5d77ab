/*
 * Callbacks the report presenter makes on its screen: loading, errors, upload completion, commit
 * trigger and commit success.
 */
package com.mt.qualanex.module.hunt.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * 举报
 */
public interface ReportView extends MvpView {
    void commitData();

    void showLoading();

    void showError(String msg);

    void onUploadPhotosSuccess();

    void onCommitDataSuccess(String msg);
}
