/*
 * Handles two jobs on the charm screen: sending charm data and uploading a batch of photos with
 * progress reporting. For an upload, each photo is first cropped or compressed on a background
 * executor, and its prepared path and crop result are written back into the photo model. The sizes
 * of the prepared files are added up, and then the upload is handed to CharmApi on the UI thread.
 * CharmApi receives the total size and one listener per photo, so progress can be reported across
 * the whole batch.
 */
package com.mt.qualanex.module.register.presenter;

import com.qualanex.R;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.CropBitmap;
import com.mt.qualanex.executor.JobExecutor;
import com.mt.qualanex.executor.UIThread;
import com.mt.qualanex.module.register.api.CharmApi;
import com.mt.qualanex.module.register.bean.StatefulPhotoModel;
import com.mt.qualanex.module.register.request.CharmRequest;
import com.mt.qualanex.module.register.response.CharmResponse;
import com.mt.qualanex.module.register.view.CharmView;
import com.mt.qualanex.utils.NetUtil;
import com.mt.qualanex.utils.PictureUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CharmPresenter extends MvpBasePresenter<CharmView> {
    /**
     * Holds the total size in bytes of all prepared files in the current batch. It is reset at the
     * start of each uploadPics() call and added to on the background thread.
     */
    private long uploadTotalSize;

    public void commitCharmData(CharmRequest charmRequest) {
        CharmApi.getInstance().commitCharmData(charmRequest, new CharmApi.OnCommitCharmDataListener() {
            @Override
            public void onCommitCharmDataSuccess(CharmResponse response) {
                if (isViewAttached()) {
                    // An error code of 0 means the server accepted the data. Any other code shows
                    // the server's own message.
                    if (response.getErrCode() == 0) {
                        getView().commitDataSuccess();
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

    /**
     * 上传图片
     */
    public void uploadPics(final List<StatefulPhotoModel> datas) {
        // The view is used without an attachment check, so uploadPics() must be called while a
        // view is attached.
        getView().showLoading();
        uploadTotalSize = 0;
        // One listener is built per photo, so the list has the same length as datas and is passed
        // to CharmApi in the same order. Each listener forwards progress, success and errors for
        // its own photo.
        final List<CharmApi.OnUploadPicListener> listeners = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            listeners.add(new CharmApi.OnUploadPicListener() {
                @Override
                public void onUploading(long uploadSize, long totalSize) {
                    if (isViewAttached()) {
                        getView().updateProgress(uploadSize, totalSize);
                    }
                }

                @Override
                public void onUploadSuccess() {
                    if (isViewAttached()) {
                        getView().onUploadSuccess();
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (isViewAttached()) {
                        getView().onUploadError();
                    }
                }
            });
        }
        // 上传图片前先处理，裁剪，压缩等等，搞完上传
        JobExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // For each photo, the original path is replaced with the processed temp path when
                // processing succeeds. If PictureUtil throws, the original file is uploaded as it
                // is. In that case the crop result stays null, unless the exception came from
                // getTempPath().
                for (int i = 0; i < datas.size(); i++) {
                    String picPath = datas.get(i).getPhotoModel().getOriginalPath();
                    String tempPath;
                    CropBitmap cropBitmap = null;
                    try {
                        cropBitmap = PictureUtil.bitmapToPath(picPath);
                        tempPath = cropBitmap.getTempPath();
                    } catch (Exception e) {
                        tempPath = picPath;
                        e.printStackTrace();
                    }
                    datas.get(i).setTempPath(tempPath);
                    datas.get(i).setCropBitmap(cropBitmap);
                    // The total counts the files that will actually be sent. For example, prepared
                    // files of 200 000 and 300 000 bytes give 500 000. If a path does not exist,
                    // File.length() adds 0.
                    uploadTotalSize += getFileSize(tempPath);
                }
                // The upload is started only after every photo has been processed. It is started
                // on the UI thread, so CharmApi is called from the main thread.
                UIThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CharmApi.getInstance().uploadPics(uploadTotalSize, datas, listeners);
                    }
                });
            }
        });
    }

    /**
     * 获取每张图片大小
     */
    private long getFileSize(String path) {
        // File.length() returns 0 for a missing file or a directory, so a failed preparation does
        // not stop the sum.
        File file = new File(path);
        return file.length();
    }
}
