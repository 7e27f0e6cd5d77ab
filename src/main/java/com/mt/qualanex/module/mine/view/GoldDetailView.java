/*
 * LoadingErrorView with its own loadDataError callback and a success callback that delivers
 * GoldConsumeInfo plus an int res argument.
 */
package com.mt.qualanex.module.mine.view;

import com.mt.qualanex.common.view.LoadingErrorView;
import com.mt.qualanex.module.main.bean.GoldConsumeInfo;

public interface GoldDetailView extends LoadingErrorView {
    void showLoading();

    void loadDataSuccess(GoldConsumeInfo goldConsumeInfo, int res);
    void loadDataError(String msg);
}
