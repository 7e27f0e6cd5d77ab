/*
 * Asks the certificate API for the price of one certificate type and sends that price to the
 * attached view. If the request fails, the view gets a message that depends on whether the device
 * is offline.
 */
package com.mt.qualanex.module.register.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.register.api.Apply4CertApi;
import com.mt.qualanex.module.register.response.CertPriceResponse;
import com.mt.qualanex.module.register.view.Apply4CertView;
import com.mt.qualanex.utils.NetUtil;

public class Apply4CertPresenter extends MvpBasePresenter<Apply4CertView> {
    /**
     * Chooses between two string resources. A device with no connection is told to check the
     * network. Any other failure is reported as a server error. Nothing happens when no view is
     * attached.
     */
    protected void showError() {
        if (isViewAttached()) {
            if (!NetUtil.isNetworkConnected(MYApplication.getInstance()))
                getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
            else
                getView().showError(MYApplication.getInstance().getString(R.string.server_error));
        }
    }

    public void loadPrice(String type) {
        // The listener runs later, so the view can detach in the meantime. That is why the success
        // path checks attachment again before using getView().
        Apply4CertApi.getInstance().loadCertPrice(type, new Apply4CertApi.OnLoadCertPriceListener() {
            @Override
            public void onLoadCertPriceSuccess(CertPriceResponse response) {
                if (isViewAttached()) {
                    getView().loadPriceSuccess(response.getCertPrice());
                }
            }

            @Override
            public void onError(Exception e) {
                // Every failure is handled the same way, through the connectivity check in
                // showError(), and the exception itself is not used.
                showError();
            }
        });
    }
}
