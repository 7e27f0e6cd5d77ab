/*
 * Submits identity-verification details (name, phone, email, photo references and card) and turns
 * the server's JSON reply into a success or error callback on the view. It extends the shared
 * photo-upload presenter, supplying the error report and the success hook used once the ID-card
 * photos are uploaded.
 */
package com.mt.qualanex.module.register.presenter;

import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.presenter.BaseUploadPhotoPresenter;
import com.mt.qualanex.module.main.bean.IdentityInfo;
import com.mt.qualanex.module.register.api.IdentityAuthApi;
import com.mt.qualanex.module.register.view.IdentityAuthView;
import com.mt.qualanex.utils.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentityAuthPresenter extends BaseUploadPhotoPresenter<IdentityAuthView> {

    /**
     * Reports a failure as no connection when the device is offline, and as a server error
     * otherwise.
     */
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

    /**
     * The view is called without an attachment check, unlike the other callbacks in this class.
     */
    @Override
    protected void operSuccess() {
        getView().uploadIdentityCardSuccess();
    }

    public void showLoading() {
        getView().showLoading();
    }

    /**
     * 实名认证
     *
     * @param name  真实姓名
     * @param phone 电话号码
     */
    public void commitData(String name, String phone, String email, String pics, String card) {
        IdentityAuthApi.getInstance().commitData(name, phone, email, pics, card, new IdentityAuthApi.OnCommitDataListener() {
            @Override
            public void onCommitSuccess(String response) {
                // The attachment check wraps all of the parsing, so a reply that arrives after the
                // view has detached is ignored completely.
                if (isViewAttached()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("err") == 0) {
                            // The view receives a new, empty IdentityInfo. No fields from the
                            // server reply are copied into it.
                            IdentityInfo identityInfo = new IdentityInfo();
                            getView().commitDataSuccess(identityInfo);
                        } else {
                            getView().showError(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        // A malformed reply or a missing field ends up here, and the user is shown
                        // a fixed parse-error message.
                        e.printStackTrace();
                        getView().showError("数据解析错误，请重试！");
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
