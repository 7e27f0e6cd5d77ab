/*
 * Drives the room style screen: each public call shows loading on the view, sends a request
 * through the HouseStyleApi singleton, and routes the callback result back to the view. A nonzero
 * error code shows the server's message. A transport failure goes to the overridden showError,
 * which picks a no-network or server-error string from connectivity at that moment. operSuccess
 * and showLoading override hooks of the upload base presenter and forward them to the view.
 */
package com.mt.qualanex.module.square.prenster;

import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.presenter.BaseUploadPhotoPresenter;
import com.mt.qualanex.module.square.api.HouseStyleApi;
import com.mt.qualanex.module.square.response.HouseStyleListResponse;
import com.mt.qualanex.module.square.view.HouseStyleView;
import com.mt.qualanex.utils.NetUtil;

/**
 * 包房风格presenter
 */
public class HouseStylePresenter extends BaseUploadPhotoPresenter<HouseStyleView> {

    //包房风格列表
    public void getHouseStyleList() {
        getView().showLoading();
        // The time value is always sent as "0"; no paging cursor is kept between calls.
        String maxTime = "0";
        HouseStyleApi.getInstance().getHouseStyleList(maxTime, new HouseStyleApi.OnHouseStyleListener() {
            @Override
            public void onSuccess(HouseStyleListResponse response) {
                // Error code 0 means success; any other code shows the server text instead of
                // reading the style lists, which may be absent.
                if (response.getErrCode() != 0) {
                    if (isViewAttached())
                        getView().showError(response.getErrMsg());
                } else {
                    // Both the full list and the custom list come from the same HouseStyle object
                    // under "items"; this request hands the full list to the view.
                    if (isViewAttached())
                        getView().getHouseStyleSuccess(response.getHouseStyle().getHouseStyleList());
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    //提交自定义风格
    public void commitCustomStyle(String picUrl, boolean isDefault) {
        getView().showLoading();
        HouseStyleApi.getInstance().commitCunstomHouseStyle(picUrl, isDefault, new HouseStyleApi.OnHouseStyleListener() {
            @Override
            public void onSuccess(HouseStyleListResponse response) {
                if (response.getErrCode() != 0) {
                    if (isViewAttached())
                        getView().showError(response.getErrMsg());
                } else {
                    // Committing a custom style returns the same response shape, but here the view
                    // receives the custom list rather than the full one.
                    if (isViewAttached())
                        getView().commitStyleSuccess(response.getHouseStyle().getCuntomStyleList());
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    @Override
    protected void showError() {
        // Connectivity is checked when the error happens, so a failure while offline shows the
        // no-network message rather than the server one.
        if (isViewAttached()) {
            if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
            } else {
                getView().showError(MYApplication.getInstance().getString(R.string.server_error));
            }
        }
    }

    @Override
    protected void operSuccess() {
        getView().uploadHouseStyleSuccess();
    }

    @Override
    public void showLoading() {
        getView().showLoading();
    }
}
