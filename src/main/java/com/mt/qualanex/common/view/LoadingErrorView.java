/*
 * Base Mosby MVP view contract whose single callback shows an error message string.
 */
package com.mt.qualanex.common.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface LoadingErrorView extends MvpView {

    void showError(String msg);
}
