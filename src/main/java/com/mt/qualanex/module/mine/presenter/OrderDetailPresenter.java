/*
 * Loads the details of one order from a request object and shows either those details or an error
 * in the order view.
 */
package com.mt.qualanex.module.mine.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.mine.api.OrderApi;
import com.mt.qualanex.module.mine.bean.OrderDetailRequest;
import com.mt.qualanex.module.mine.bean.OrderDetailResponse;
import com.mt.qualanex.module.mine.view.OrderDetailView;
import com.mt.qualanex.utils.NetUtil;

public class OrderDetailPresenter extends MvpBasePresenter<OrderDetailView> {

    public void loadOrderData(OrderDetailRequest request) {
        // Loading is shown first; the flow ends with either loadOrderDataSuccess, carrying only
        // the response's order detail, or showError.
        getView().showLoading();
        OrderApi.getInstance().loadOrderData(request, new OrderApi.OnLoadOrderDetailListener() {
            @Override
            public void onLoadSuccess(OrderDetailResponse response) {
                if (isViewAttached()) {
                    if (response.getErrCode() == 0) {
                        getView().loadOrderDataSuccess(response.getOrderDetail());

                    } else {
                        getView().showError(response.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // The exception itself is never shown; the text depends only on connectivity at
                // callback time.
                if (isViewAttached()) {
                    if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                        getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
                    } else {
                        getView().showError(MYApplication.getInstance().getString(R.string.server_error));
                    }
                }
            }
        });
    }
}
