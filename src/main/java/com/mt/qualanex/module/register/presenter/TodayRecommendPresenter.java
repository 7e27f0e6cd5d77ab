/*
 * Loads pages of recommended users and keeps a timestamp cursor between requests. A first-page
 * load stores the cursor from the response, and each load-more request sends that stored value
 * back. requestRecommend posts a separate request and shows the server's "msg" text through the
 * view. Failures report no connection or a server error, depending on connectivity.
 */
package com.mt.qualanex.module.register.presenter;

import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.presenter.PermissionPersenter;
import com.mt.qualanex.module.register.api.TodayRecommendApi;
import com.mt.qualanex.module.register.bean.TodayRecommendResponse;
import com.mt.qualanex.module.register.request.RecommendRequest;
import com.mt.qualanex.module.register.view.TodayRecommendView;
import com.mt.qualanex.utils.NetUtil;

import org.json.JSONObject;

public class TodayRecommendPresenter extends PermissionPersenter<TodayRecommendView> {
    /**
     * Starts at "0" and changes only after a successful first-page load, never after a load-more.
     */
    private String timestamp = "0";

    @Override
    public void showError() {
        // Checks the network when the error is reported, so a dropped connection shows the
        // no-network text rather than the server-error text.
        if (isViewAttached()) {
            if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
            } else {
                getView().showError(MYApplication.getInstance().getString(R.string.server_error));
            }
        }
    }

    public void loadData(RecommendRequest request, final boolean isLoadMore) {
        if (!isLoadMore) {
            // Load-more keeps the list visible, so only a first-page load shows the loading state.
            getView().showLoading();
        }
        request.setTimestamp(timestamp);
        TodayRecommendApi.getInstance().getRecommedUsers(request, new TodayRecommendApi.OnGetRecommendUsersListener() {
            @Override
            public void onGetSuccess(TodayRecommendResponse response) {
                if (isViewAttached()) {
                    if (response.getErrCode() == 0) {
                        if (!isLoadMore) {
                            // Example: the first load sends "0" and gets back timestamp T, so T is
                            // stored. Later load-more calls all send T until another first-page
                            // load replaces it.
                            timestamp = response.getRecommend().getTimestamp();
                            getView().loadDataSuccess(response.getRecommend());
                        } else {
                            getView().onLoadedMore(response.getRecommend());
                        }
                    } else {
                        // A non-zero code is shown as plain digits, not as the server message.
                        getView().showError(response.getErrCode() + "");
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed load-more first resets the paging footer and then also shows the
                // general error.
                if (isViewAttached() && isLoadMore) {
                    getView().loadMoreError();
                }
                showError();
            }
        });
    }

    public void requestRecommend() {
        TodayRecommendApi.getInstance().requestRecommend(new TodayRecommendApi.OnRequestRecommendListener() {
            @Override
            public void requestRecommendSuccess(String responseStr) {
                if (isViewAttached()) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        String tip = jsonObject.getString("msg");
                        // Even on success, the server's message reaches the user through
                        // showError.
                        getView().showError(tip);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A missing "msg" key or bad JSON both end here with a fixed parse-error
                        // text.
                        getView().showError("数据解析错误");
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }
}
