/*
 * Loads the paged list of received gifts and hands the results to the attached view. loadData
 * starts from the newest page by clearing the request's max_time. loadMore reuses the timestamp
 * kept in maxTime from the last successful response as a paging cursor. Both go through
 * sendRequest, which builds the parameter map and calls GiftApi. The loadMore flag travels into
 * each callback, so the view can tell whether to replace or append the list and whether to reset
 * its load-more state on failure.
 */
package com.mt.qualanex.module.mine.presenter;

import android.text.TextUtils;

import com.mt.qualanex.common.presenter.DefaultPresenter;
import com.mt.qualanex.module.mine.request.ReceivedGiftRequest;
import com.mt.qualanex.module.mine.response.ReceivedGiftResponse;
import com.mt.qualanex.module.mine.view.ReceivedGiftView;
import com.mt.qualanex.module.square.api.GiftApi;

import java.util.HashMap;
import java.util.Map;

public class ReceivedGiftPresenter extends DefaultPresenter<ReceivedGiftView> {
    /**
     * Timestamp from the most recent successful response. It stays empty until one arrives and is
     * kept across calls as the paging cursor.
     */
    private String maxTime = "";

    public void loadData(boolean pullToRefresh, ReceivedGiftRequest request) {
        if (!pullToRefresh) {
            getView().showLoading();
        }
        // Clearing max_time makes the request fetch the first page rather than a page relative to
        // an earlier cursor.
        request.setMaxTime("");
        sendRequest(false, request);
    }

    private void sendRequest(final boolean loadMore, ReceivedGiftRequest request) {
        final Map<String, String> paramsMap = buildParamMap(request);
        GiftApi.getInstance().loadReceivedGift(paramsMap, new GiftApi.OnLoadReceivedGiftListener() {
            @Override
            public void onError(Exception e) {
                if (loadMore && isViewAttached()) {
                    getView().loadMoreError();
                }
                showError();
            }

            @Override
            public void onLoadSuccess(ReceivedGiftResponse response) {
                if (isViewAttached()) {
                    if (response.getErrCode() == 0) {
                        // Saved only on errCode 0, so a failed page leaves the previous cursor in
                        // place for the next loadMore.
                        maxTime = response.getTimestamp();
                        getView().loadDataSuccess(response, loadMore);
                    } else {
                        if (loadMore) {
                            getView().loadMoreError();
                        }
                        getView().showError(response.getErrMsg());
                    }
                }
            }
        });
    }

    private Map<String, String> buildParamMap(ReceivedGiftRequest request) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", request.getToken());
        paramsMap.put("version", request.getApiVersion());
        paramsMap.put("page", request.getPage());
        paramsMap.put("count", request.getCount());
        paramsMap.put("max_time", request.getMaxTime());
        return paramsMap;
    }

    public void loadMore(ReceivedGiftRequest request) {
        // Before any successful load maxTime is empty, and the request keeps whatever max_time it
        // already carries.
        if (!TextUtils.isEmpty(maxTime)) {
            request.setMaxTime(maxTime);
        }
        sendRequest(true, request);
    }
}
