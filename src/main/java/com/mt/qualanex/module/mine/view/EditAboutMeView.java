/*
 * Mosby MVP view whose save action reports back through loading, error and saveSuccess.
 */
package com.mt.qualanex.module.mine.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface EditAboutMeView extends MvpView {
    void showError(String s);

    void showLoading();

    void saveSuccess();

    void save();
}
