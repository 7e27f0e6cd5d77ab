/*
 * Sends a personal-profile request and turns the server's JSON reply into either a success call or
 * an error message on the view. It extends the shared photo-upload presenter by giving it a
 * view-specific error report and a success callback for finished photo uploads. Callers are
 * expected to upload photos through the base class, hear back through operSuccess(), and then call
 * commitData().
 */
package com.mt.qualanex.module.register.presenter;

import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.presenter.BaseUploadPhotoPresenter;
import com.mt.qualanex.module.register.api.PersonalProfileApi;
import com.mt.qualanex.module.register.request.PersonProfileRequest;
import com.mt.qualanex.module.register.view.BaseProfileAuthView;
import com.mt.qualanex.utils.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseProfileAuthPresenter extends BaseUploadPhotoPresenter<BaseProfileAuthView> {


    /**
     * The error text depends on connectivity at the moment the report is made. When offline, the
     * no-connection string is shown; otherwise the server-error string is shown.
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
     * This is a hook called by BaseUploadPhotoPresenter. It passes a finished upload on to the
     * view.
     */
    @Override
    protected void operSuccess() {
        if (isViewAttached()) {
            getView().onUploadPhotosSuccess();
        }
    }

    /**
     * The view is called directly with no attachment check, so this must only be called while a
     * view is attached.
     */
    public void showLoading() {
        getView().showLoading();
    }

    public void commitData(PersonProfileRequest personProfileRequest) {
        PersonalProfileApi.getInstance().commitPersonalProfile(personProfileRequest, new PersonalProfileApi.OnCommitPersonProfileListener() {
            @Override
            public void onCommitSuccess(String response) {
                // The reply is a JSON object. An "err" value of 0 means success; any other value
                // shows the server's "msg" text.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("err") == 0) {
                        if (isViewAttached()) {
                            getView().onCommitDataSuccess();
                        }
                    } else {
                        if (isViewAttached()) {
                            getView().showError(jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    // If the reply is not valid JSON, or lacks "err" or "msg", the stack trace is
                    // printed and the view gets no callback at all.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }
}
