/*
 * Loads the private-assistant price packages for the pay screen. It shows a loading state when a
 * view is attached and asks PrivateServiceApi for the packages. Only an error code of 0 with
 * service data present reaches loadDataSuccess; any other reply shows the server's message.
 */
package com.mt.qualanex.module.hunt.presenter;

import com.mt.qualanex.common.presenter.PermissionPersenter;
import com.mt.qualanex.module.hunt.api.PrivateServiceApi;
import com.mt.qualanex.module.hunt.view.PrivateServicePayView;
import com.mt.qualanex.module.mine.response.VipServiceResponse;

/**
 * Loads the price packages of the private-assistant service; the payment itself goes through
 * the permission fragment's payment dialog.
 */
public class PrivateServicePayPresenter extends PermissionPersenter<PrivateServicePayView> {

    public void loadData() {
        if (isViewAttached()) {
            getView().showLoading(false);
        }
        PrivateServiceApi.getInstance().loadPackages(new PrivateServiceApi.OnLoadPackagesListener() {
            @Override
            public void onLoadSuccess(VipServiceResponse response) {
                // The reply may arrive after the view has detached, and it is then dropped.
                if (!isViewAttached()) {
                    return;
                }
                if (response.getErrCode() == 0 && response.getVipService() != null) {
                    getView().loadDataSuccess(response.getVipService());
                } else {
                    getView().showError(response.getErrMsg());
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }
}
