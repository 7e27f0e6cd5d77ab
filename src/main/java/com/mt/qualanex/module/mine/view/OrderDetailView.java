/*
 * Mosby MVP view that triggers loadOrderData and gets back either an OrderDetail or an error
 * message.
 */
package com.mt.qualanex.module.mine.view;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.mt.qualanex.module.mine.bean.OrderDetail;

public interface OrderDetailView extends MvpView {
    void showLoading();

    void showError(String s);

    void loadOrderDataSuccess(OrderDetail orderDetail);

    void loadOrderData();
}
