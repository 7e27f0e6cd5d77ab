/*
 * Mosby MVP callbacks for uploading a cover and for setting it; each success passes the cover
 * string.
 */
package com.mt.qualanex.module.mine.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface CoverView extends MvpView {
    void showLoading();

    void showError(String s);

    void onUploadCoverSuccess(String cover);

    void setToCoverSuccess(String cover);
}
