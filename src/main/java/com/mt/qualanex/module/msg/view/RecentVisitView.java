package com.mt.qualanex.module.msg.view;

import com.mt.qualanex.common.view.PermisionView;
import com.mt.qualanex.module.main.bean.UserInfo;

import java.util.List;

/**
 * View contract for the recent visit list: full loads replace items, load-more appends.
 */
public interface RecentVisitView extends PermisionView {
    void loadData(boolean pullToRefresh);
    void loadDataSuccess(List<UserInfo> datas);
    void loadMore();
    void loadMoreSuccess(List<UserInfo> datas);
    void showLoading(boolean pullToRefresh);
    /**
     * isLoadMore tells the view whether a failed request was a page append.
     */
    void showError(boolean pullToRefresh, String msg, boolean isLoadMore);
}
