/*
 * View contract for a permission check, inheriting the error display and authentication prompt
 * from AuthView. Callers pass a page id or ptId, a parsed PaymentTip, or an int error or type
 * code. buildPermissionRequest is the only method that returns a value.
 */
package com.mt.qualanex.common.view;

import com.mt.qualanex.common.bean.PaymentTip;
import com.mt.qualanex.common.request.PermissionRequest;

public interface PermisionView extends AuthView {

    void checkPermision(String pageId);

    void checkPermisionSuccess(String ptId);

    PermissionRequest buildPermissionRequest(String ptId);

    void parsePermissionSuccess(PaymentTip paymentTip, String ptId);

    void parsePermissionError(int err);

    void noPermision(int type);

    void toEditPersonalInfo();

    void showLoading(boolean isShow);

    void showNormalDialog(String title);
}
