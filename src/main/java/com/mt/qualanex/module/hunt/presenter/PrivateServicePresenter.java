/*
 * Fetches the user's private-assistant info and reports it to the view on a success path and an
 * error path. A call shows loading, then PrivateServiceApi answers through the listener. Code 0
 * always yields a non-null info. Any other code, or a failed request, calls both
 * getPrvateSericeInfoError and showError with the same text, so the view can update its state and
 * also inform the user.
 */
package com.mt.qualanex.module.hunt.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.hunt.api.PrivateServiceApi;
import com.mt.qualanex.module.hunt.bean.PrivateSericeInfo;
import com.mt.qualanex.module.hunt.response.PrivateServiceInfoResponse;
import com.mt.qualanex.module.hunt.view.PrivateServiceView;
import com.mt.qualanex.utils.NetUtil;

/**
 * Loads the user's private-assistant state, which decides between the paid and the form page.
 */
public class PrivateServicePresenter extends MvpBasePresenter<PrivateServiceView> {

    public void getPrvateSericeInfo() {
        if (isViewAttached()) {
            getView().showLoading();
        }
        PrivateServiceApi.getInstance().loadInfo(new PrivateServiceApi.OnLoadInfoListener() {
            @Override
            public void onLoadSuccess(PrivateServiceInfoResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                if (response.getErrCode() == 0) {
                    PrivateSericeInfo info = response.getInfo();
                    // A user who never filled in the form gets an empty, unpaid one.
                    getView().getPrvateSericeInfoSuccess(info != null ? info : new PrivateSericeInfo());
                } else {
                    getView().getPrvateSericeInfoError(response.getErrMsg());
                    getView().showError(response.getErrMsg());
                }
            }

            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    // The same text goes to both callbacks, so it is computed once.
                    String msg = errorText();
                    getView().getPrvateSericeInfoError(msg);
                    getView().showError(msg);
                }
            }
        });
    }

    /**
     * Picks the failure text: the no-connection string when the device is offline, otherwise the
     * generic server-error string.
     */
    private static String errorText() {
        if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
            return MYApplication.getInstance().getString(R.string.no_net_connect);
        }
        return MYApplication.getInstance().getString(R.string.server_error);
    }
}
