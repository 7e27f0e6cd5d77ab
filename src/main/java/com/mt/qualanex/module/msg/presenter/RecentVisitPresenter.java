/*
 * Loads recent visitors page by page through RecentVisitApi, with the same cursor rules as the
 * heart-beat lists. The cursor is written into the caller's request before sending. A fresh load
 * sends "0", and only its successful reply's timestamp feeds later load-more calls. Results go to
 * the view as a first page, a further page or an error.
 */
package com.mt.qualanex.module.msg.presenter;

import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.presenter.PermissionPersenter;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.msg.api.RecentVisitApi;
import com.mt.qualanex.module.msg.request.RecentVisitRequest;
import com.mt.qualanex.module.msg.response.RecentVisitResponse;
import com.mt.qualanex.module.msg.view.RecentVisitView;
import com.mt.qualanex.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the recent visitors like the heart-beat lists: max_time "0" for a fresh load, then the
 * timestamp of that load's reply for every further page.
 */
public class RecentVisitPresenter extends PermissionPersenter<RecentVisitView> {

    private String maxTime = "0";

    /**
     * The caller's request is changed: its max_time is overwritten with the current cursor.
     */
    public void loadData(final boolean pullToRefresh, RecentVisitRequest request, final boolean isLoadMore) {
        if (isViewAttached()) {
            // Loading is shown on every call, including pull-to-refresh, and the pull flag is
            // passed to the view.
            getView().showLoading(pullToRefresh);
        }
        if (!isLoadMore) {
            // The reset comes before the request is sent, so a failed fresh load leaves "0" for
            // the next call.
            maxTime = "0";
        }
        request.setMax_time(maxTime);
        RecentVisitApi.getInstance().loadData(request, new RecentVisitApi.OnLoadDataListener() {
            @Override
            public void onLoadSucess(RecentVisitResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                if (response == null) {
                    getView().showError(pullToRefresh, errorText(), isLoadMore);
                    return;
                }
                if (response.getErrCode() == 0) {
                    List<UserInfo> users = response.getUserInfos();
                    // A null list is replaced by an empty one before either view callback.
                    if (users == null) {
                        users = new ArrayList<>();
                    }
                    if (isLoadMore) {
                        getView().loadMoreSuccess(users);
                    } else {
                        // For example, a fresh reply carrying "t1" makes the next load-more send
                        // "t1"; a missing timestamp keeps "0". Load-more replies never move the
                        // cursor.
                        if (response.getTimestamp() != null && response.getTimestamp().length() > 0) {
                            maxTime = response.getTimestamp();
                        }
                        getView().loadDataSuccess(users);
                    }
                } else {
                    getView().showError(pullToRefresh, response.getErrMsg(), isLoadMore);
                }
            }

            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().showError(pullToRefresh, errorText(), isLoadMore);
                }
            }
        });
    }

    /**
     * Gives the no-connection text when the device is offline, otherwise the server-error text.
     */
    private static String errorText() {
        if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
            return MYApplication.getInstance().getString(R.string.no_net_connect);
        }
        return MYApplication.getInstance().getString(R.string.server_error);
    }
}
