/*
 * Handles the personal-profile screen: uploading an avatar and sending the full or basic profile.
 * Avatar results come back as a typed FileResponse. Both profile calls return raw JSON, which is
 * parsed for an "err" code and a "msg" text. Failures show the no-connection message when the
 * device is offline, and the server-error message otherwise.
 */
package com.mt.qualanex.module.register.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.register.api.PersonalProfileApi;
import com.mt.qualanex.module.register.request.PersonProfileRequest;
import com.mt.qualanex.module.register.response.FileResponse;
import com.mt.qualanex.module.register.view.PersonalProfileView;
import com.mt.qualanex.utils.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalProfilePresenter extends MvpBasePresenter<PersonalProfileView> {

    /**
     * 上传头像
     */
    public void uploadAvatar(String avatar) {
        // The view is used without an attachment check, so this must be called while a view is
        // attached.
        getView().showLoading();
        PersonalProfileApi.getInstance().uploadAvatar(avatar, new PersonalProfileApi.OnUploadAvatarListener() {
            @Override
            public void onUploadAvatarSuccess(FileResponse response) {
                // The if/else without braces means both branches sit under the attachment check.
                // An error code of 0 passes the uploaded file's URL to the view.
                if (isViewAttached())
                    if (response.getErrCode() == 0)
                        getView().onUploadAvatarSuccess(response.getUrl());
                    else
                        getView().showError(response.getErrMsg());
            }

            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    if (!NetUtil.isNetworkConnected(MYApplication.getInstance()))
                        getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
                    else
                        getView().showError(MYApplication.getInstance().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * 提交个人信息
     */
    public void commitPersonalProfile(PersonProfileRequest personProfileRequest) {
        PersonalProfileApi.getInstance().commitPersonalProfile(personProfileRequest, new PersonalProfileApi.OnCommitPersonProfileListener() {
            @Override
            public void onCommitSuccess(String response) {
                // An "err" value of 0 means the profile was saved. Any other value shows the
                // server's "msg".
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("err") == 0) {
                        if (isViewAttached()) {
                            getView().commitPersonalProfileSuccess();
                        }
                    } else {
                        if (isViewAttached()) {
                            getView().showError(jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    // If the JSON cannot be parsed, or a key is missing, the stack trace is
                    // printed and the view is not notified.
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Exception e) {
                // Unlike uploadAvatar(), these error messages are fixed strings written into the
                // code, not string resources.
                if (isViewAttached()) {
                    if (!NetUtil.isNetworkConnected(MYApplication.getInstance()))
                        getView().showError("请检查网络设置，然后重试！");
                    else
                        getView().showError("服务器开小差了！");
                }
            }
        });
    }


    /**
     * Works like commitPersonalProfile(), but it shows loading first, calls the basic-profile
     * endpoint, and reports success through the same view callback.
     */
    public void commitBasePersonalProfile(PersonProfileRequest personProfileRequest) {
        getView().showLoading();
        PersonalProfileApi.getInstance().commitBasePersonalProfile(personProfileRequest, new PersonalProfileApi.OnCommitPersonProfileListener() {
            @Override
            public void onCommitSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("err") == 0) {
                        if (isViewAttached()) {
                            getView().commitPersonalProfileSuccess();
                        }
                    } else {
                        if (isViewAttached()) {
                            getView().showError(jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is only logged. The view is not notified, so
                    // the loading indicator is not dismissed by this method.
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    if (!NetUtil.isNetworkConnected(MYApplication.getInstance()))
                        getView().showError("请检查网络设置，然后重试！");
                    else
                        getView().showError("服务器开小差了！");
                }
            }
        });
    }
}
