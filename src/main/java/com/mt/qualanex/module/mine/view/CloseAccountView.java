/*
 * Mosby MVP view callbacks for a close-account request: loading, an error message, and success.
 */
package com.mt.qualanex.module.mine.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface CloseAccountView extends MvpView {
    void showError(String s);

    void showLoading();

    void closeSuccess();
}
