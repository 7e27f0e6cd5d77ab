/*
 * Mosby MVP view with a save action reported through loading, error and saveSuccess.
 */
package com.mt.qualanex.module.mine.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface EditSayToYouView extends MvpView {
    void showError(String s);

    void showLoading();

    void saveSuccess();

    void save();
}
