/*
 * Loads the prefecture list for the explore view and hands the view either the result or an error
 * message. There are two paths: one goes through an API singleton with a listener, the other
 * through a repository Observable that works on the job executor and delivers on the UI thread to
 * an inner subscriber. Both paths show loading first and treat error code zero as success.
 */
package com.mt.qualanex.module.main.prsenter;

import com.qualanex.R;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.presenter.DefaultPresenter;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.executor.JobExecutor;
import com.mt.qualanex.executor.UIThread;
import com.mt.qualanex.module.main.api.ExploreApi;
import com.mt.qualanex.module.main.data.repository.ExploreRepository;
import com.mt.qualanex.module.main.data.repository.ExploreRepositoryImpl;
import com.mt.qualanex.module.main.request.ExploreRequest;
import com.mt.qualanex.module.main.response.ExploreResponse;
import com.mt.qualanex.module.main.view.ExploreView;
import com.mt.qualanex.utils.NetUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ExplorePresenter extends DefaultPresenter<ExploreView> {

    /**
     * Listener-based path: the response's error code decides between success and its error
     * message. Network exceptions go to the base presenter's generic error.
     */
    public void loadPrefectures2(ExploreRequest exploreRequest) {
        getView().showLoading();
        ExploreApi.getInstance().loadPrefectures(exploreRequest, new ExploreApi.OnLoadPrefecturesListener() {
            @Override
            public void onLoadSuccess(ExploreResponse response) {
                if (isViewAttached()) {
                    if (response.getErrCode() == 0) {
                        getView().loadPrefecturesSuccess(response);
                    } else {
                        getView().showError(response.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    /**
     * Rx path: the request is reduced to a token and the API version. The work is subscribed on
     * the job executor and observed on the UI thread's scheduler, so the subscriber's view calls
     * run there.
     */
    public void loadPrefectures(ExploreRequest request) {
        getView().showLoading();
        ExploreRepository repository = new ExploreRepositoryImpl();
        repository.prefectures(buildMapParams(request))
                .subscribeOn(Schedulers.from(JobExecutor.getInstance()))
                .observeOn(UIThread.getInstance().getScheduler())
                .subscribe(new ExploreSubscribe());
    }

    /**
     * Only the token and the API version are sent to the server; no other request fields go into
     * the map.
     */
    private Map<String, String> buildMapParams(ExploreRequest request) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", request.getToken());
        map.put("version", MYApi.getApiVersion());
        return map;
    }

    private class ExploreSubscribe extends Subscriber<BaseResponse> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // A failure is reported as no connection when the device is offline at the moment of
            // the error, and as a server error otherwise.
            if (isViewAttached()) {
                if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                    getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
                } else {
                    getView().showError(MYApplication.getInstance().getString(R.string.server_error));
                }
            }
        }

        @Override
        public void onNext(BaseResponse response) {
            if (isViewAttached()) {
                // A response of any type other than ExploreResponse is dropped without telling the
                // view.
                if (response instanceof ExploreResponse) {
                    ExploreResponse resp = (ExploreResponse) response;
                    if (isViewAttached()) {
                        if (response.getErrCode() == 0) {
                            getView().loadPrefecturesSuccess(resp);
                        } else {
                            getView().showError(response.getErrMsg());
                        }
                    }
                }
            }
        }
    }
}
