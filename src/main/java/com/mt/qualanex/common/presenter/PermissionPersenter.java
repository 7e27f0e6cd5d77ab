/*
 * Checks with PermissionApi whether the user may use a feature and routes the server's err code to
 * a matching view action. It can also fetch payment tip details for a permission error code.
 * Re-authentication handling is inherited from AuthPresenter.
 */
package com.mt.qualanex.common.presenter;

import com.mt.qualanex.common.api.PermissionApi;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.common.response.PaymentTipResponse;
import com.mt.qualanex.common.view.PermisionView;
import com.mt.qualanex.utils.LogUtils;

import org.json.JSONObject;

public class PermissionPersenter<V extends PermisionView> extends AuthPresenter<V> {

    /**
     * 校验权限
     */
    public void checkPermision(final PermissionRequest request) {
        // getView is used without an attachment check, so a view must be attached when this is
        // called.
        getView().showLoading(false);
        PermissionApi.getInstance().checkPermission(request, new PermissionApi.OnCheckPermissionListener() {
            @Override
            public void onCheckPermissonResponse(String content) {
                LogUtils.e("PermissionPersenter", "content-" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // getInt and getString throw when err or msg is missing; the catch then prints
                    // it and shows the generic error.
                    int errCode = jsonObject.getInt("err");
                    String msg = jsonObject.getString("msg");
                    if (isViewAttached()) {
                        // Err codes map as follows: 0 is success, positive shows a dialog with
                        // msg, -10000 down to -19999 is no permission, and -20000 down to -29999
                        // opens profile editing. For example, -15000 calls noPermision(-15000),
                        // while -1 to -9999 and -30000 or lower trigger nothing.
                        if (errCode == 0) {
                            getView().checkPermisionSuccess(request.getPowerType());
                        } else if (errCode > 0) {
                            getView().showNormalDialog(msg);
                        } else if (errCode <= -10000 && errCode > -20000) {
                            getView().noPermision(errCode);
                        } else if (errCode <= -20000 && errCode > -30000) {
                            getView().toEditPersonalInfo();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showError();
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    /**
     * 解析未授权错误码
     */
    public void parsePermissionError(final int errCode) {
        // Like checkPermision, this assumes a view is attached when it is called.
        getView().showLoading(false);
        PermissionApi.getInstance().parsePermissionError(errCode, new PermissionApi.OnParsePermissionErrorListener() {
            @Override
            public void OnParsePermissionErrorSuccess(PaymentTipResponse paymentTipResponse) {
                // A nonzero response code shows its errMsg instead. On success the requested code
                // is passed back as a string, so -15000 becomes "-15000".
                if (paymentTipResponse.getErrCode() == 0) {
                    if (isViewAttached()) {
                        getView().parsePermissionSuccess(paymentTipResponse.getPaymentTip(), errCode + "");
                    }
                } else {
                    if (isViewAttached()) {
                        getView().showError(paymentTipResponse.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }
}
