/*
 * Prepares a batch of photos and uploads it, then submits the resulting data separately.
 * uploadPics creates one progress listener per photo. Then, on a background thread, it converts
 * each original image to a temp file through PictureUtil, stores the temp path and crop result on
 * its model, and adds the file size to uploadTotalSize. If every photo was found, the upload
 * itself starts from the UI thread through CharmApi, using that total and the listeners.
 * commitData sends a JSON string and reports success or error to the view.
 */
package com.mt.qualanex.module.mine.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.mt.qualanex.common.bean.CropBitmap;
import com.mt.qualanex.executor.JobExecutor;
import com.mt.qualanex.executor.UIThread;
import com.mt.qualanex.module.mine.api.UploadPhotosApi;
import com.mt.qualanex.module.mine.view.UploadPhotosView;
import com.mt.qualanex.module.register.api.CharmApi;
import com.mt.qualanex.module.register.bean.StatefulPhotoModel;
import com.mt.qualanex.utils.PictureUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadPhotosPresenter extends MvpBasePresenter<UploadPhotosView> {
    /**
     * Running sum of temp file sizes in bytes, passed to CharmApi as the total for progress.
     * uploadPics adds to it and does not reset it.
     */
    long uploadTotalSize;

    public void uploadPics(final List<StatefulPhotoModel> datas) {
        getView().showLoading();
        // Listeners are created in order, so index i matches datas.get(i). Each one forwards
        // progress, success and error to the view only while a view is attached.
        final List<CharmApi.OnUploadPicListener> listeners = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            listeners.add(new CharmApi.OnUploadPicListener() {
                @Override
                public void onUploading(long uploadedSize, long totalSize) {
                    if (isViewAttached()) {
                        getView().updateProgress(uploadedSize, totalSize);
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
        JobExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean flag = true;
                // flag ends the loop early once a photo cannot be found.
                for (int i = 0; i < datas.size() && flag; i++) {
                    String path = datas.get(i).getPhotoModel().getOriginalPath();
                    String tempPath;
                    CropBitmap cropBitmap = null;
                    try {
                        cropBitmap = PictureUtil.bitmapToPath(path);
                        // A null result with an attached view stops the whole batch and reports
                        // the path, and no upload is started.
                        if (cropBitmap == null) {
                            if (isViewAttached()) {
                                flag = false;
                                getView().noPicFound(path);
                                return;
                            }
                        }
                        tempPath = cropBitmap.getTempPath();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while preparing falls back to uploading the original file
                        // at path.
                        tempPath = path;
                    }
                    datas.get(i).setTempPath(tempPath);
                    datas.get(i).setCropBitmap(cropBitmap);
                    uploadTotalSize += getFileSize(tempPath);
                }
                if (flag) {
                    UIThread.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            CharmApi.getInstance().uploadPics(uploadTotalSize, datas, listeners);
                        }
                    });
                }
            }
        });
    }

    /**
     * File.length returns 0 for a missing file, so such a photo adds nothing to the total.
     */
    private long getFileSize(String filePath) {
        File file = new File(filePath);
        return file.length();
    }


    public void commitData(String uploadJson) {
        UploadPhotosApi.getInstance().commitData(uploadJson, new UploadPhotosApi.OnCommitDataListener() {
            @Override
            public void commitDataSuccess() {
                if (isViewAttached()) {
                    getView().commitDataSuccess();
                }
            }

            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().showError();
                }
            }
        });
    }
}
