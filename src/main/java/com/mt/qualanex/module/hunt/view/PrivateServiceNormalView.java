/*
 * The normal fragment's contract, which adds submit, submit success and a loading call to
 * LoadingErrorView.
 */
package com.mt.qualanex.module.hunt.view;

import com.mt.qualanex.common.view.LoadingErrorView;

public interface PrivateServiceNormalView extends LoadingErrorView {
     void commitPrivateServiceInfo();
     void commitPrivateServiceInfoSuccess();
     void showLoading();
}
