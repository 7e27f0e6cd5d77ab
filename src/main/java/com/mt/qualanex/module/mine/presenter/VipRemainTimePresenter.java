/*
 * Loads the member's VIP fee data and passes it to VipRemainTimeView when the reply has errCode 0;
 * otherwise it shows the server's message.
 */
package com.mt.qualanex.module.mine.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.mt.qualanex.module.mine.api.VipRemainTimeApi;
import com.mt.qualanex.module.mine.response.VipFeeResponse;
import com.mt.qualanex.module.mine.view.VipRemainTimeView;

public class VipRemainTimePresenter extends MvpBasePresenter<VipRemainTimeView> {

    public void loadData(){
        VipRemainTimeApi.getInstance().loadData(new VipRemainTimeApi.OnLoadVipRemainTimeListener() {
            @Override
            public void onLoadSuccess(VipFeeResponse response) {
                if (isViewAttached()) {
                    if (response.getErrCode() == 0) {
                        getView().loadDataSuccess(response.getVipFee());
                    } else {
                        getView().showError(response.getErrMsg());
                    }
                }
            }

            // Failures are ignored here, so no error reaches the view.
            @Override
            public void onError(Exception e) {
            }
        });
    }
}
