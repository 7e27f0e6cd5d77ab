/*
 * Mosby MVP view with a logout success callback and separate success and error callbacks for
 * clearing the cache.
 */
package com.mt.qualanex.module.mine.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface SettingView extends MvpView {

    void showLoading();

    void showError(String s);

    void logoutSuccess();

    void clearCacheSuccess();

    void clearCacheError();
}
