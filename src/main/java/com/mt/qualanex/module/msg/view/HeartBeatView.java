package com.mt.qualanex.module.msg.view;

import com.mt.qualanex.common.view.PermisionView;
import com.mt.qualanex.module.main.bean.UserInfo;

import java.util.List;

/**
 * View contract of the two heart-beat lists (who I like, who likes me): full loads replace the
 * rows, load-more appends them.
 */
public interface HeartBeatView extends PermisionView {

    /**
     * type 0 is the like list, 1 the liked-me list; page is 1-based.
     */
    void loadData(boolean pullToRefresh, int type, int page, int count);

    void loadDataSucess(List<UserInfo> userInfos);

    /**
     * Takes no page, so the view itself must track which page comes next.
     */
    void loadMore();

    void loadMoreSuccess(List<UserInfo> userInfos);

    /**
     * Shows the waiting dialog of a first (non pull) load.
     */
    void showLoading();

    /**
     * isLoadMore tells whether the failed request was a page append; "empty" as msg means there
     * is nothing to show.
     */
    void showError(boolean pullToRefresh, String msg, boolean isLoadMore);

    /**
     * Gets the row that was unliked, so the view can act on that item alone.
     */
    void unlikeSuccess(UserInfo item);
}
