/*
 * Submits house certification. Form fields and photo references go to the house auth API, while
 * photo upload itself runs in the base upload presenter, which reports back through the showError
 * and operSuccess overrides. The commit reply is JSON: err 0 means committed, any other code shows
 * the server's msg, and a parse failure shows a fixed message. Transport errors choose between the
 * no-network and server-error text based on current connectivity.
 */
package com.mt.qualanex.module.mine.presenter;

import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.presenter.BaseUploadPhotoPresenter;
import com.mt.qualanex.module.mine.api.HouseAuthApi;
import com.mt.qualanex.module.mine.view.HouseAuthView;
import com.mt.qualanex.utils.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseAuthPresenter extends BaseUploadPhotoPresenter<HouseAuthView> {
    @Override
    protected void showError() {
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
        if (isViewAttached()) {
            getView().uploadCertPhotoSuccess();
        }
    }

    @Override
    public void showLoading() {
        getView().showLoading();
    }

    public void commitData(String sure_type,String sure_status,String estate_property_no,String desc,String pics,String names){
        // All six arguments pass through unchanged, in this order, to the API; no loading state is
        // shown for the commit.
        HouseAuthApi.getInstance().commitData(sure_type, sure_status, estate_property_no, desc, pics,names, new HouseAuthApi.OnCommitDataListener() {
            @Override
            public void onCommitSuccess(String result) {
                if (isViewAttached()) {
                    // The attachment check wraps the parse, so a reply that arrives after the view
                    // detaches is not parsed at all.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int errorCode = jsonObject.getInt("err");
                        if (errorCode == 0) {
                            getView().commitDataSuccess();
                        } else {
                            String msg = jsonObject.getString("msg");
                            getView().showError(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getView().showError("解析出错");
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
