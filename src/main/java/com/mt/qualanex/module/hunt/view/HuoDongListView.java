/*
 * Callbacks for a paged HuoDong list screen: loading and error display, a load flagged first or
 * refresh, and separate results for first and later pages.
 */
package com.mt.qualanex.module.hunt.view;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.mt.qualanex.module.hunt.bean.HuoDong;

import java.util.List;

public interface HuoDongListView extends MvpView{
    public void showLoading(boolean isFist);
    public void showError(String error);
    public void loadData(boolean isFirst , boolean isRefresh);
    public void loadDataSuccess(List<HuoDong> datas);
    public void loadMoreSuccess(List<HuoDong> datas);
}
