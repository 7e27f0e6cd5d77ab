/*
 * Fetches and stores the greeting settings through SetupHelloApi and reports each outcome to the
 * view. Loading passes true to showLoading and saving passes false. Each callback first checks
 * that the view is still attached, so replies that arrive late are dropped. A failure shows the
 * server's message when a reply exists, otherwise a network or server text.
 */
package com.mt.qualanex.module.msg.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.msg.api.SetupHelloApi;
import com.mt.qualanex.module.msg.request.HelloRequest;
import com.mt.qualanex.module.msg.response.SetupHelloResponse;
import com.mt.qualanex.module.msg.view.SetupHelloView;
import com.mt.qualanex.utils.NetUtil;

/**
 * Loads and saves the automatic chat greeting (user/custom_greetings, user/edit_greetings).
 */
public class SetupHelloPresenter extends MvpBasePresenter<SetupHelloView> {

    public void loadData() {
        if (isViewAttached()) {
            getView().showLoading(true);
        }
        SetupHelloApi.getInstance().loadData(new SetupHelloApi.OnLoadDataListener() {
            @Override
            public void onLoadSuccess(SetupHelloResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                // Success needs a reply with code 0 and greeting data. A code-0 reply without
                // greeting data still goes to showError with that reply's message.
                if (response != null && response.getErrCode() == 0 && response.getHello() != null) {
                    getView().loadDataSuccess(response);
                } else {
                    // A null reply has no message of its own, so the connectivity check picks the
                    // text.
                    getView().showError(response != null ? response.getErrMsg() : errorText());
                }
            }

            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().showError(errorText());
                }
            }
        });
    }

    public void saveHello(HelloRequest request) {
        if (isViewAttached()) {
            getView().showLoading(false);
        }
        SetupHelloApi.getInstance().saveHello(request, new SetupHelloApi.OnSaveHelloListener() {
            @Override
            public void onSaveSuccess(BaseResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                // Saving only needs code 0; the reply carries nothing else that is read.
                if (response != null && response.getErrCode() == 0) {
                    getView().saveHelloSuccess();
                } else {
                    getView().showError(response != null ? response.getErrMsg() : errorText());
                }
            }

            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().showError(errorText());
                }
            }
        });
    }

    /**
     * Offline gives the no-connection text; otherwise the failure is blamed on the server.
     */
    private static String errorText() {
        if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
            return MYApplication.getInstance().getString(R.string.no_net_connect);
        }
        return MYApplication.getInstance().getString(R.string.server_error);
    }
}
