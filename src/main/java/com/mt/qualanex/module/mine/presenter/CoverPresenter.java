/*
 * Uploads an image for use as a cover, and separately marks a picture as the cover, reporting both
 * steps to a CoverView. The upload goes through the avatar upload API and passes the returned URL
 * to onUploadCoverSuccess. setToCover is a separate call that needs both a URL and a picture id.
 * Both steps treat an error code of 0 as success and otherwise show the server's message.
 */
package com.mt.qualanex.module.mine.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.mine.api.PhotoPreviewApi;
import com.mt.qualanex.module.mine.view.CoverView;
import com.mt.qualanex.module.register.api.PersonalProfileApi;
import com.mt.qualanex.module.register.response.FileResponse;
import com.mt.qualanex.utils.NetUtil;

import org.json.JSONObject;

public class CoverPresenter extends MvpBasePresenter<CoverView> {
    public void uploadCover(final String path) {
        // Loading is shown only for the upload; setToCover below starts without it.
        getView().showLoading();
        // The avatar upload API also serves for cover images here.
        PersonalProfileApi.getInstance().uploadAvatar(path,
                new PersonalProfileApi.OnUploadAvatarListener() {
                    @Override
                    public void onUploadAvatarSuccess(FileResponse response) {
                        if (isViewAttached()) {
                            if (response.getErrCode() == 0) {
                                getView().onUploadCoverSuccess(response.getUrl());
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

    public void setToCover(final String url, String picid) {
        // The API takes the picture id before the URL, the reverse of this method's parameter
        // order.
        PhotoPreviewApi.getInstance().setToCover(picid, url, new PhotoPreviewApi.OnSetToCoverListener() {
            @Override
            public void setCoverSuccess(String json) {
                // The attached check wraps the parse here, so a reply that arrives after the view
                // detaches is not parsed at all.
                if (isViewAttached()) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int errCode = jsonObject.getInt("err");
                        if (errCode == 0) {
                            // Passes back the URL captured from the call, not a value read from
                            // the reply.
                            getView().setToCoverSuccess(url);
                        } else {
                            String msg = jsonObject.getString("msg");
                            getView().showError(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Unlike the other handlers, this does not tell offline apart from server error.
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().showError(e.getMessage());
                }
            }
        });
    }
}
