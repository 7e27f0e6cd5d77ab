/*
 * Contract for the greeting setup screen: showing load and save results and starting loads and
 * saves.
 */
package com.mt.qualanex.module.msg.view;

import com.mt.qualanex.common.view.LoadingErrorView;
import com.mt.qualanex.module.msg.response.SetupHelloResponse;

public interface SetupHelloView extends LoadingErrorView {
    void loadDataSuccess(SetupHelloResponse response);

    void saveHello();

    void saveHelloSuccess();

    void showLoading(boolean isPageLoading);

    void loadData();
}
