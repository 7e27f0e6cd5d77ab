/*
 * Backs the photo preview screen: saving a viewed picture into the app folder, setting or
 * uploading a cover photo, deleting a photo, toggling a like on a user, and copying a local
 * original. The disk work in downloadPic and copyFile runs on the JobExecutor and posts its view
 * calls back through UIThread. Network work goes through API singletons whose listeners send err 0
 * to a success method on the view and other codes as the server's message.
 */
package com.mt.qualanex.module.mine.presenter;

import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.presenter.PermissionPersenter;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.config.Constants;
import com.mt.qualanex.executor.JobExecutor;
import com.mt.qualanex.executor.UIThread;
import com.mt.qualanex.module.main.api.LikeApi;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.mine.api.PhotoPreviewApi;
import com.mt.qualanex.module.mine.bean.MYPhotoModel;
import com.mt.qualanex.module.mine.view.PhotoPreviewView;
import com.mt.qualanex.module.register.api.PersonalProfileApi;
import com.mt.qualanex.module.register.response.FileResponse;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.ImageUtil;
import com.mt.qualanex.utils.NetUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.json.JSONObject;

public class PhotoPreviewPresenter extends PermissionPersenter<PhotoPreviewView> {
    public PhotoPreviewPresenter() {
    }

    /**
     * Takes the picture from the image loader's disk cache instead of downloading it again. The
     * cached file for url is copied to APP_FOLDER under its cache name plus .jpg, and the new file
     * is then passed to ImageUtil to notify the album content provider.
     */
    public void downloadPic(final String url) {
        getView().showLoading();
        JobExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File dfile = ImageLoader.getInstance().getDiskCache().get(url);
                if (dfile.exists()) {
                    try {
                        // Example: a cache file named abc becomes APP_FOLDER + abc.jpg; the
                        // extension is added whatever the image's real format is.
                        String fileName = Constants.APP_FOLDER + dfile.getName() + ".jpg";
                        CommonUtil.copyToLocal(new FileInputStream(dfile), fileName);
                        ImageUtil.notifyAlbumInsertToContentProvider(MYApplication.getInstance(), new File(fileName));
                        // The check runs on the worker thread, while the view method itself is
                        // only called from the runnable posted to the UI thread.
                        if (isViewAttached()) {
                            UIThread.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    getView().downloadImageSuccess();
                                }
                            });
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A cache miss is reported as an error since nothing is copied; this call skips
                    // the attachment check.
                    UIThread.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            getView().showError("图片加载失败！");
                        }
                    });
                }
            }
        });
    }

    public void setToCover(final String url, final String picid) {
        // The API receives picid first, then url; success returns the caller's values without
        // inspecting the reply.
        PhotoPreviewApi.getInstance().setToCover(picid, url, new PhotoPreviewApi.OnSetToCoverListener() {
            @Override
            public void setCoverSuccess(String json) {
                if (isViewAttached()) {
                    getView().setToCoverSuccess(url, picid);
                }
            }

            @Override
            public void onError(Exception e) {
                // This error path shows the raw exception message instead of the
                // connectivity-based text.
                getView().showError(e.getMessage());
            }
        });
    }

    public void uploadCover(String path, final String picid) {
        getView().showLoading();
        // Uses the avatar upload endpoint for the cover file; on err 0 the returned URL is paired
        // with picid for the view.
        PersonalProfileApi.getInstance().uploadAvatar(path, new PersonalProfileApi.OnUploadAvatarListener() {
            @Override
            public void onUploadAvatarSuccess(FileResponse response) {
                if (isViewAttached()) {
                    if (response.getErrCode() == 0) {
                        getView().onUploadCoverSuccess(response.getUrl(), picid);
                    } else {
                        getView().showError(response.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                        getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
                    } else {
                        getView().showError(MYApplication.getInstance().getString(R.string.server_error));
                    }
                }
            }
        });
    }

    public void deletePhoto(String picId) {
        // No loading state is shown before the delete.
        PhotoPreviewApi.getInstance().deletePhoto(picId, new PhotoPreviewApi.OnDeletePhotoListener() {
            @Override
            public void onDeleteSuccess(BaseResponse response) {
                if (isViewAttached()) {
                    if (response.getErrCode() != 0) {
                        getView().showError(response.getErrMsg());
                    } else {
                        getView().deletePhotoSuccess();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                        // This handler uses inline message literals instead of string resources
                        // and chooses between them by connectivity.
                        getView().showError("请检查网络设置，然后重试！");
                    } else {
                        getView().showError("服务器开小差了！");
                    }
                }
            }
        });
    }

    public void likeUnLike(final UserInfo item) {
        getView().showLoading();
        // isLike is true when the item is not currently liked, so the call toggles the state.
        // Example: liked 0 sends a like, and on success the item's liked flag becomes 1; liked 1
        // sends an unlike and becomes 0.
        final boolean isLike = item.getStatus().getLiked() == 0;
        LikeApi.getInstance().likeUnlike(isLike, item.getBaseUserInfo().getUid(), new LikeApi.OnLikeUnLikeListener() {
            @Override
            public void onlikeUnlickSuccess(boolean isLike, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("err");
                    if (code == 0) {
                        // The item is changed in place only after err 0, so the caller's UserInfo
                        // reflects the new state on success and stays untouched on failure.
                        item.getStatus().setLiked(isLike ? 1 : 0);
                        if (isViewAttached()) {
                            getView().likeUnLikeSuccess();
                        }
                    } else {
                        String msg = jsonObject.getString("msg");
                        getView().likeUnLikeFailed(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                        getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
                    } else {
                        getView().showError(MYApplication.getInstance().getString(R.string.server_error));
                    }
                }
            }
        });
    }

    public void copyFile(final MYPhotoModel pm) {
        // Copies the photo's original local file into APP_FOLDER under its own name on the
        // background executor; unlike downloadPic, no .jpg is appended and the album is not
        // notified.
        JobExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //获取源文件
                    File downloadFile = new File(pm.getOriginalPath());
                    //获取源文件输入流
                    FileInputStream is = new FileInputStream(downloadFile);
                    //拼接目标路径
                    String filename = Constants.APP_FOLDER + downloadFile.getName();
                    //实现文件复制
                    CommonUtil.copyToLocal(is, filename);
                    if (isViewAttached()) {
                        UIThread.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                getView().downloadImageSuccess();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isViewAttached()) {
                        UIThread.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                getView().showError("图片加载失败！");
                            }
                        });
                    }
                }
            }
        });
    }
}
