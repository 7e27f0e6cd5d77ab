/*
 * Loads the like and liked-me lists page by page through HeartBeatApi and reports each result to
 * the view as a first page, a further page or an error. The cursor field is shared by all calls. A
 * load that is not a load-more resets it to "0", and only that load's successful reply may replace
 * it. A load-more should therefore follow a completed fresh load, or it still sends "0". unlike
 * clears the local liked flag before it tells the view.
 */
package com.mt.qualanex.module.msg.presenter;

import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.presenter.PermissionPersenter;
import com.mt.qualanex.module.main.api.LikeApi;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.msg.api.HeartBeatApi;
import com.mt.qualanex.module.msg.response.HeartBeatResponse;
import com.mt.qualanex.module.msg.view.HeartBeatView;
import com.mt.qualanex.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the heart-beat lists by server timestamp: a fresh load sends max_time "0" and keeps the
 * reply's timestamp, which every later page sends so the pages stay on the same snapshot.
 */
public class HeartBeatPresenter extends PermissionPersenter<HeartBeatView> {

    /**
     * This cursor is reset by every fresh load, set only from a successful fresh reply, and read
     * by load-more pages.
     */
    private String maxTime = "0";

    /**
     * type 0 is the like list, 1 the liked-me list.
     */
    public void loadData(final boolean pullToRefresh, int type, int page, int count, final boolean isLoadMore) {
        // Pull-to-refresh loads skip showLoading; other loads show it when a view is attached.
        if (!pullToRefresh && isViewAttached()) {
            getView().showLoading();
        }
        if (!isLoadMore) {
            // The reset happens before the request, so a fresh load sends "0" even after earlier
            // pages, and a failed fresh load leaves the cursor at "0".
            maxTime = "0";
        }
        HeartBeatApi.getInstance().loadData(type, page, count, maxTime, new HeartBeatApi.OnLoadDataListener() {
            @Override
            public void onLoadSucess(HeartBeatResponse response) {
                // The view may have gone while the request ran, so a late reply is dropped.
                if (!isViewAttached()) {
                    return;
                }
                // A null reply is reported like a transport failure, with the network or server
                // message.
                if (response == null) {
                    getView().showError(pullToRefresh, errorText(), isLoadMore);
                    return;
                }
                if (response.getErrCode() == 0) {
                    List<UserInfo> users = response.getUserInfos();
                    // A null list becomes empty so the view always gets a list to show.
                    if (users == null) {
                        users = new ArrayList<>();
                    }
                    if (isLoadMore) {
                        getView().loadMoreSuccess(users);
                    } else {
                        // For example, a fresh reply with timestamp "t1" stores "t1", and later
                        // load-more calls send "t1". A reply with a null or empty timestamp keeps
                        // "0".
                        if (response.getTimestamp() != null && response.getTimestamp().length() > 0) {
                            maxTime = response.getTimestamp();
                        }
                        getView().loadDataSucess(users);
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
     * Removes the like of this user; the server's reply body is not read.
     */
    public void unlike(final UserInfo item) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        // The item must have base user info, because its uid names the user to unlike.
        LikeApi.getInstance().unlike(item.getBaseUserInfo().getUid(), new LikeApi.OnUnLikeListener() {
            @Override
            public void onUnlickSuccess() {
                // The status is changed before the view is told, so a redrawn item already shows
                // not-liked; items without a status are left as they are.
                if (item.getStatus() != null) {
                    item.getStatus().setLiked(0);
                }
                if (isViewAttached()) {
                    getView().unlikeSuccess(item);
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    /**
     * Picks the no-connection text when the device is offline and the server-error text otherwise.
     */
    private static String errorText() {
        if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
            return MYApplication.getInstance().getString(R.string.no_net_connect);
        }
        return MYApplication.getInstance().getString(R.string.server_error);
    }
}
