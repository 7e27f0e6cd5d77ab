/*
 * Extends LoadingErrorView with a save action, its success callback and a loading indicator.
 */
package com.mt.qualanex.module.mine.view;

import com.mt.qualanex.common.view.LoadingErrorView;

public interface EditMoreInfoView extends LoadingErrorView{
    void showLoading();


    void saveMoreInfoSuccess();

    void saveMoreInfo();
}
