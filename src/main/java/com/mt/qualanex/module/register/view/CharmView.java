/*
 * Contract for a charm screen covering upload results, progress updates, a data commit and its
 * success, loading and errors.
 */
package com.mt.qualanex.module.register.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface CharmView extends MvpView {
    void onUploadSuccess();

    void onUploadError();

    void commitCharmData();

    void commitDataSuccess();

    void showError(String msg);

    /**
     * Reports progress as current out of max; for example, 512 of 2048 is a quarter done.
     */
    void  updateProgress(long current, long max);

    void showLoading();
}
