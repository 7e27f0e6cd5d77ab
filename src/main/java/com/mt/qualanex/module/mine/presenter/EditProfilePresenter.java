/*
 * Changes the avatar in two separate calls. uploadAvatar sends the image and hands the server's
 * URL to onUploadAvatarSuccess. relativeToPerson sends a URL to the profile-edit API and confirms
 * with commitUrlDataSuccess. The presenter keeps no state, so relativeToPerson uses only the URL
 * it is given. Each reply treats an error code of 0 as success and otherwise shows the server's
 * message.
 */
package com.mt.qualanex.module.mine.presenter;

import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.api.BaseProfileApi;
import com.mt.qualanex.common.presenter.DefaultPresenter;
import com.mt.qualanex.module.mine.view.EditProfileView;
import com.mt.qualanex.module.register.api.PersonalProfileApi;
import com.mt.qualanex.module.register.response.FileResponse;
import com.mt.qualanex.utils.NetUtil;

import org.json.JSONObject;

public class EditProfilePresenter extends DefaultPresenter<EditProfileView> {
    public EditProfilePresenter() {

    }

    public void uploadAvatar(String avatar) {
        // Loading is shown only for the upload; relativeToPerson starts without it.
        getView().showLoading();
        PersonalProfileApi.getInstance().uploadAvatar(avatar,
                new PersonalProfileApi.OnUploadAvatarListener() {
                    @Override
                    public void onUploadAvatarSuccess(FileResponse response) {
                        if (isViewAttached()) {
                            // A non-zero errCode shows the server's message, and
                            // onUploadAvatarSuccess is not called.
                            if (response.getErrCode() == 0) {
                                getView().onUploadAvatarSuccess(response.getUrl());
                            } else {
                                getView().showError(response.getErrMsg());
                            }
                        }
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
     * url is final so that the listener can hand the same value to commitUrlDataSuccess.
     */
    public void relativeToPerson(final String url) {
        BaseProfileApi.getInstance().editAvatar(url, new BaseProfileApi.OnEidtProfileListener() {
            @Override
            public void onEditSuccess(String json) {
                if (isViewAttached()) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int errCode = jsonObject.getInt("err");
                        if (errCode == 0) {
                            getView().commitUrlDataSuccess(url);
                        } else {
                            String msg = jsonObject.getString("msg");
                            getView().showError(msg);
                        }
                    } catch (Exception e) {
                        // A reply that is not JSON or lacks err or msg is only printed, and the
                        // view gets no result.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Uses the same connectivity split as the upload, but shows literal strings
                // instead of the string resources.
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
