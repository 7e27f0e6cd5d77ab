/*
 * Loads pages of activities from HuoDongApi and forwards them to the view. The only state it keeps
 * is the maxTime cursor. A reply that succeeds updates the cursor before the view is given the
 * list. Error replies and transport failures both become showError, and a detached view causes
 * every result to be dropped.
 */
package com.mt.qualanex.module.hunt.presenter;

import android.text.TextUtils;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.hunt.api.HuoDongApi;
import com.mt.qualanex.module.hunt.response.HuoDongResponse;
import com.mt.qualanex.module.hunt.view.HuoDongListView;
import com.mt.qualanex.module.main.bean.HuoDongItems;
import com.mt.qualanex.utils.NetUtil;

/**
 * Pages through the activities list. A first load or a refresh starts again from the newest; a
 * load-more continues from the "max_time" cursor of the previous page.
 */
public class HuoDongListPresenter extends MvpBasePresenter<HuoDongListView> {
    /**
     * "0" asks for the newest page. Each successful page that carries a non-empty max_time
     * replaces this value.
     */
    private String maxTime = "0";

    public void loadData(boolean isFirst, boolean isRefresh) {
        // For example, isFirst false and isRefresh false means a load-more, which sends the stored
        // maxTime; any other combination sends "0".
        final boolean isLoadMore = !isFirst && !isRefresh;
        if (isViewAttached()) {
            // The argument is isFirst, so a refresh or a load-more shows its loading state
            // differently from the first load.
            getView().showLoading(isFirst);
        }
        HuoDongApi.getInstance().getHuoDongList(isLoadMore ? maxTime : "0", new HuoDongApi.HuoDongBannerListListener() {
            @Override
            public void onGetHuoDongBanner(HuoDongResponse response) {
                // A result that arrives after the view detached is dropped, together with its
                // cursor update.
                if (!isViewAttached()) {
                    return;
                }
                if (response.getErrCode() != 0) {
                    getView().showError(response.getErrMsg());
                    return;
                }
                HuoDongItems items = response.getItems();
                // A page without max_time leaves the cursor unchanged, so the next load-more asks
                // for the same position again. An error reply also never moves it.
                if (items != null && !TextUtils.isEmpty(items.getMaxTime())) {
                    // A refresh also sets the cursor, to the max_time of the newest page, so
                    // load-more continues from there.
                    maxTime = items.getMaxTime();
                }
                if (isLoadMore) {
                    // When the reply has no items, the view receives null rather than an empty
                    // list.
                    getView().loadMoreSuccess(items == null ? null : items.getHuoDongList());
                } else {
                    getView().loadDataSuccess(items == null ? null : items.getHuoDongList());
                }
            }

            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    // Network failures show one of two messages, chosen by whether the device is
                    // connected at the moment the failure arrives.
                    if (NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                        getView().showError(MYApplication.getInstance().getString(R.string.server_error));
                    } else {
                        getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
                    }
                }
            }
        });
    }
}
