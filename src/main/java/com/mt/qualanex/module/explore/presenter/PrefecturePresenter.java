/*
 * Drives the same-province people screen: it loads list pages and sends greetings through
 * PrefectureApi, then passes results, server error messages or failures to the attached
 * PrefectureView. The maxTime field carries the timestamp from the last first-page load into every
 * later list request. Responses that arrive after the view has detached are dropped, and the two
 * onEventMainThread handlers forward posted events straight to the view.
 */
package com.mt.qualanex.module.explore.presenter;

import android.util.Log;

import com.mt.qualanex.common.presenter.PermissionPersenter;
import com.mt.qualanex.module.explore.api.PrefectureApi;
import com.mt.qualanex.module.explore.event.PrefectureItemClickEvent;
import com.mt.qualanex.module.explore.request.HiRequest;
import com.mt.qualanex.module.explore.request.PrefectureRequest;
import com.mt.qualanex.module.explore.response.HiResponse;
import com.mt.qualanex.module.explore.response.PrefecturePeopleResponse;
import com.mt.qualanex.module.explore.view.PrefectureView;
import com.mt.qualanex.module.main.event.RemoveFirstChatEvent;

public class PrefecturePresenter extends PermissionPersenter<PrefectureView> {
    /**
     * Empty until the first successful non-load-more response; a load-more issued before that
     * sends an empty max_time.
     */
    private String maxTime = "";

    /**
     * 获取同省人员列表
     */
    public void loadPrefecturePeople(PrefectureRequest request, final boolean isLoadMore) {
        // getView is called here without an attached check, so the view must be attached when
        // loading starts.
        getView().showLoading();
        // The stored timestamp overwrites any max_time the caller put in the request.
        request.setMaxTime(maxTime);
        PrefectureApi.getInstance().loadPrefecturePeople(request, new PrefectureApi.OnLoadPrefecturePeopleListener() {
            @Override
            public void onLoadSuccess(PrefecturePeopleResponse response) {
                if (isViewAttached()) {
                    // A zero errCode means success; any other code shows the server's errMsg
                    // instead.
                    if (response.getErrCode() == 0) {
                        // Load-more keeps the current maxTime, while a fresh load replaces it with
                        // the response timestamp before rows go to the view.
                        if (isLoadMore) {
                            getView().loadMorePrefecturePeopleSuccess(response.getPrefecturePeople().getUserInfos());
                        } else {
                            Log.e("PrefecturePresenter", "response.getPrefecturePeople():" + response.getPrefecturePeople());
                            maxTime = response.getPrefecturePeople().getTimestamp();
                            getView().loadPrefecturePeopleSuccess(response.getPrefecturePeople().getUserInfos());
                        }
                    } else {
                        getView().showError(response.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Network failures use the inherited showError, which takes no message.
                showError();
            }
        });
    }

    /**
     * 打招呼
     */
    public void sayHi(HiRequest hiRequest) {
        PrefectureApi.getInstance().sayHi(hiRequest, new PrefectureApi.SayHiListener() {
            @Override
            public void sayHiSuccess(HiResponse response) {
                // The view hears of a greeting only while attached and only when errCode is zero.
                if (isViewAttached()) {
                    if (response.getErrCode() == 0) {
                        getView().sayHiSuccess(response);
                    } else {
                        getView().showError(response.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * Forwards item clicks to the view, dropping them if it has detached.
     */
    public void onEventMainThread(PrefectureItemClickEvent event) {
        if (isViewAttached()) {
            getView().handlePrefectureItemClickEvent(event);
        }
    }

    /**
     * Forwards the remove-first-chat event to the view under the same attached check.
     */
    public void onEventMainThread(RemoveFirstChatEvent event) {
        if (isViewAttached()) {
            getView().handleRemoveFirstChat(event);
        }
    }
}
