/*
 * Loads the video history and a user profile for a MainVideoView, showing the loading state first
 * and then handing the view either the parsed response or an error message. The history and
 * loadProfile2 requests go through callback-style API singletons. loadProfile takes the reactive
 * repository path instead, running the request on the job executor and delivering the result on
 * the UI thread's scheduler. An errCode of 0 is the only value treated as success, and every
 * success callback checks isViewAttached before it touches the view.
 */
package com.mt.qualanex.module.main.prsenter;

import com.mt.qualanex.common.presenter.DefaultPresenter;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.executor.JobExecutor;
import com.mt.qualanex.executor.UIThread;
import com.mt.qualanex.module.hunt.api.TaProfileApi;
import com.mt.qualanex.module.hunt.data.repository.UserRepositoryImpl;
import com.mt.qualanex.module.hunt.response.TaResponse;
import com.mt.qualanex.module.main.api.MainVideoApi;
import com.mt.qualanex.module.main.response.MainVideoHistoryResponse;
import com.mt.qualanex.module.main.view.MainVideoView;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MainVideoPresenter extends DefaultPresenter<MainVideoView> {
    public void loadHistory() {
        getView().showLoading();
        // The listener runs after the request finishes, so the view may have been detached by
        // then, and the attachment check below guards the getView calls.
        MainVideoApi.getInstance().loadHistory(new MainVideoApi.OnLoadHistoryListener() {
            @Override
            public void onLoadSuccess(MainVideoHistoryResponse response) {
                if (isViewAttached()){
                    if (response.getErrCode() == 0){
                        getView().onLoadHistorySuccess(response);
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

    public void loadProfile2(String uid, String token) {
        getView().showLoading();
        // Reports through the same loadProfileSuccess and showProfileError view methods as
        // loadProfile, so the view handles both paths the same way.
        TaProfileApi.getInstance().loadProfile2(uid, token, new TaProfileApi.OnLoadProfileListener() {
            @Override
            public void onLoadSuccess(TaResponse response) {
                if (isViewAttached()) {
                    if (response.getErrCode() == 0) {
                        getView().loadProfileSuccess(response.getUserInfo());
                    } else {
                        getView().showProfileError(response.getErrMsg());
                    }
                } else {
                    showError();
                }
            }

            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    showError();
                }
            }
        });
    }

    public void loadProfile(String uid, String token) {
        getView().showLoading();
        // The 0 argument is passed through to the repository as given. subscribeOn moves the work
        // off the caller's thread, and observeOn brings onNext and onError back to the UI
        // scheduler so the view can be updated directly.
        new UserRepositoryImpl().user(uid, 0, token)
                .subscribeOn(Schedulers.from(JobExecutor.getInstance()))
                .observeOn(UIThread.getInstance().getScheduler())
                .subscribe(new TaProfileSubscribe());
    }

    private class TaProfileSubscribe extends Subscriber<BaseResponse> {

        /**
         * Nothing is needed on completion because onNext has already delivered the single result.
         */
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            if (isViewAttached()) {
                showError();
            }
        }

        @Override
        public void onNext(BaseResponse baseResponse) {
            if (isViewAttached()) {
                // The cast assumes the repository emits a TaResponse; any other BaseResponse
                // subtype would throw ClassCastException here.
                TaResponse response = (TaResponse) baseResponse;
                if (baseResponse.getErrCode() == 0) {
                    getView().loadProfileSuccess(response.getUserInfo());
                } else {
                    getView().showProfileError(response.getErrMsg());
                }
            }
        }
    }
}
