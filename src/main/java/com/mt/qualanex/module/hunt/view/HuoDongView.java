/*
 * Unpaged HuoDong view contract, not an MvpView: one load request, loading and error display, one
 * result list.
 */
package com.mt.qualanex.module.hunt.view;

import com.mt.qualanex.module.hunt.bean.HuoDong;

import java.util.List;

public interface HuoDongView {
    public void loadData();
    public void showLoading();
    public void showError(String msg);
    public void loadDataSuccess(List<HuoDong> datas);
}
