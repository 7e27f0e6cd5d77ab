package com.mt.qualanex.module.register.view;

import com.mt.qualanex.common.view.PermisionView;
import com.mt.qualanex.module.register.bean.Recommend;

/**
 * Contract for the recommendation list, with separate callbacks for the first page, later pages
 * and a failed load-more.
 */
public interface TodayRecommendView extends PermisionView{
    void loadData();
    void loadDataSuccess(Recommend recommend);
    void loadMoreError();
    void onLoadedMore(Recommend recommend);
    @Override
    void showError(String msg);
    void showLoading();
    void requestRecommend();
}
