/*
 * Callbacks for a screen that requests the private service info, then receives either the info or
 * an error message, and shows loading.
 */
package com.mt.qualanex.module.hunt.view;

import com.mt.qualanex.common.view.LoadingErrorView;
import com.mt.qualanex.module.hunt.bean.PrivateSericeInfo;

public interface PrivateServiceView extends LoadingErrorView {
    void getPrvateSericeInfo();

    void getPrvateSericeInfoSuccess(PrivateSericeInfo info);

    void getPrvateSericeInfoError(String errorMsg);

    void showLoading();
}
