/*
 * Drives a grid of a user's photos: paged loading, marking a photo as the cover, and uploading a
 * new cover image. Each call goes to an API singleton with an anonymous listener. A reply with err
 * 0 forwards data to the view, a nonzero code forwards the server's message, and transport
 * failures go through showNetworkOrServerError. The pullFromStart flag from loadPhotos is handed
 * back with each of its error calls, while the cover calls always pass false.
 */
package com.mt.qualanex.module.mine.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.mine.api.GridImageWallApi;
import com.mt.qualanex.module.mine.api.PhotoPreviewApi;
import com.mt.qualanex.module.mine.response.GridImageWallResponse;
import com.mt.qualanex.module.mine.view.GridImageWallView;
import com.mt.qualanex.module.register.api.PersonalProfileApi;
import com.mt.qualanex.module.register.response.FileResponse;
import com.mt.qualanex.utils.NetUtil;

public class GridImageWallPresenter extends MvpBasePresenter<GridImageWallView> {
    /**
     * pullFromStart is final because the listener reads it later to pass it into the error call;
     * page and uid are only forwarded to the API.
     */
    public void loadPhotos(final boolean pullFromStart, int page, String uid) {
        getView().showLoading(pullFromStart);
        GridImageWallApi.getInstance().loadPhotos(page, uid, new GridImageWallApi.OnLoadPhotosListener() {
            @Override
            public void loadPhotosSuccess(GridImageWallResponse response) {
                if (response.getErrCode() == 0) {
                    if (isViewAttached()) {
                        getView().loadPhotosSuccess(response.getImageWallList());
                    }
                } else {
                    if (isViewAttached()) {
                        getView().showError(pullFromStart, response.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                showNetworkOrServerError(pullFromStart);
            }
        });
    }

    public void setToCover(final String url, final String picid) {
        // The API takes picid before url, the reverse of this method's order. On success the reply
        // body is ignored and the caller's own url and picid go back to the view, with no
        // error-code check.
        PhotoPreviewApi.getInstance().setToCover(picid, url, new PhotoPreviewApi.OnSetToCoverListener() {
            @Override
            public void setCoverSuccess(String json) {
                if (isViewAttached()) {
                    getView().setToCoverSuccess(url, picid);
                }
            }

            @Override
            public void onError(Exception e) {
                showNetworkOrServerError(false);
            }
        });
    }

    public void uploadCover(String path, final String picid) {
        getView().showLoading(false);
        // Reuses the avatar upload endpoint to send the local file at path; on err 0 the view
        // receives the uploaded URL paired with picid.
        PersonalProfileApi.getInstance().uploadAvatar(path, new PersonalProfileApi.OnUploadAvatarListener() {
            @Override
            public void onUploadAvatarSuccess(FileResponse response) {
                if (isViewAttached()) {
                    if (response.getErrCode() == 0) {
                        getView().onUploadCoverSuccess(response.getUrl(), picid);
                    } else {
                        getView().showError(false, response.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                showNetworkOrServerError(false);
            }
        });
    }

    /**
     * A failed request shows the no-network text when offline, else the server-error text.
     */
    private void showNetworkOrServerError(boolean pullToRefresh) {
        // Nothing is shown if the view detached before the callback; connectivity is read when the
        // failure is handled.
        if (isViewAttached()) {
            if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                getView().showError(pullToRefresh, MYApplication.getInstance().getString(R.string.no_net_connect));
            } else {
                getView().showError(pullToRefresh, MYApplication.getInstance().getString(R.string.server_error));
            }
        }
    }
}
