/*
 * View contract for the VIP service screen, built on PermisionView: loading, errors, delivery of
 * the loaded VipService and handling of a BuyEvent.
 */
package com.mt.qualanex.module.mine.view;

import com.mt.qualanex.common.view.PermisionView;
import com.mt.qualanex.module.mine.bean.VipService;
import com.mt.qualanex.module.mine.event.BuyEvent;

/**
 * vip服务
 */
public interface VipServiceView extends PermisionView {
    public void showLoading();

    public void loadData();

    @Override
    public void showError(String errorMsg);

    public void loadDataSuccess(VipService vipService);


    public void handleBuyEvent(BuyEvent buyEvent);

}
