/*
 * Contract for the main video screen: it receives the loaded history response, profile data or
 * profile errors, and shows loading.
 */
package com.mt.qualanex.module.main.view;

import com.mt.qualanex.common.view.LoadingErrorView;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.main.response.MainVideoHistoryResponse;

public interface MainVideoView extends LoadingErrorView {
    void onLoadHistorySuccess(MainVideoHistoryResponse response);

    void showLoading();

    void showProfileError(String msg);

    void loadProfileSuccess(UserInfo userInfo);
}
