/*
 * Loads the gold consumption list ten entries per page and carries the server's timestamp from
 * each successful reply into the next page request.
 */
package com.mt.qualanex.module.mine.presenter;

import com.mt.qualanex.common.presenter.DefaultPresenter;
import com.mt.qualanex.module.main.response.GoldDetailResponse;
import com.mt.qualanex.module.mine.api.GoldDetailApi;
import com.mt.qualanex.module.mine.view.GoldDetailView;

public class GoldDetailPresenter extends DefaultPresenter<GoldDetailView>{
    /**
     * Timestamp sent with each page request; it is reset to 0 on page 1 and replaced by the
     * reply's timestamp after each success, so page 2 is sent with whatever page 1 returned.
     */
    private String max_time;

    public void getGoldConsumeDetails(final int page){
        if (page == 1) {
            max_time = "0";
        }
        // Page size is fixed at ten and is sent as a string, like the page number.
        GoldDetailApi.getInstance().getGoldDetailList(String.valueOf(page), "10", max_time, new GoldDetailApi.OnLoadGoldDetailListener() {
            @Override
            public void onLoadSuccess(GoldDetailResponse response) {
                if (isViewAttached()) {
                    // max_time advances only on err 0, and the requested page is handed back to
                    // the view with the list.
                    if (response.getErrCode() == 0) {
                        max_time = response.getTimestamp();
                        getView().loadDataSuccess(response.getGoldConsumeInfo(), page);
                    } else {
                        getView().loadDataError(response.getErrMsg());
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
