/*
 * Fetches the VIP service list and shows it in VipServiceView, either through loadData or through
 * the recharge endpoint. Both paths show loading first and share the same success callback. A
 * purchase event is passed straight to the view.
 */
package com.mt.qualanex.module.mine.presenter;

import com.mt.qualanex.common.presenter.PermissionPersenter;
import com.mt.qualanex.module.mine.api.VipServiceApi;
import com.mt.qualanex.module.mine.event.BuyEvent;
import com.mt.qualanex.module.mine.response.VipServiceResponse;
import com.mt.qualanex.module.mine.view.VipServiceView;

public class VipServicePresenter extends PermissionPersenter<VipServiceView> {

    public void loadData(String token){
        getView().showLoading();
        VipServiceApi.getInstance().loadData(token, new VipServiceApi.OnLoadDataListener() {
            @Override
            public void onLoadSuccess(VipServiceResponse response) {
                if (isViewAttached()) {
                    // No errCode check is made here, so whatever list the response holds is shown.
                    getView().loadDataSuccess(response.getVipService());
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }


    /**
     * Same flow as loadData but calls VipServiceApi.reCharge; its result still goes to
     * loadDataSuccess.
     */
    public void reChargeList(String token){
        getView().showLoading();
        VipServiceApi.getInstance().reCharge(token, new VipServiceApi.OnLoadDataListener() {
            @Override
            public void onLoadSuccess(VipServiceResponse response) {
                if (isViewAttached()){
                    getView().loadDataSuccess(response.getVipService());
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    /**
     * Forwards a BuyEvent to the view only if one is attached; otherwise the event is dropped.
     */
    public void onEventMainThread(BuyEvent event){
        if (isViewAttached()) {
            getView().handleBuyEvent(event);
        }
    }
}
