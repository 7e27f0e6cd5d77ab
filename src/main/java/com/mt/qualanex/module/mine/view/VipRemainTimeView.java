/*
 * View contract for VIP remaining-time data: loading and error states, plus delivery of the
 * fetched VipFee.
 */
package com.mt.qualanex.module.mine.view;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.mt.qualanex.module.mine.bean.VipFee;

/**
 * VIP剩余时间Vip服务费
 */
public interface VipRemainTimeView extends MvpView {
    public void showLoading();

    public void loadData();

    public void showError(String errorMsg);

    public void loadDataSuccess(VipFee vipFee);
}
