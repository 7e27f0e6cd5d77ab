/*
 * Prepares a batch of photos on a background job and then uploads them through CharmApi. For each
 * photo it makes a temp file via PictureUtil, falls back to the original path on IOException, and
 * adds up the file sizes. It then posts the upload to the UI thread with one listener per photo.
 * Subclasses supply the loading, error and success hooks.
 */
package com.mt.qualanex.common.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.mt.qualanex.common.bean.CropBitmap;
import com.mt.qualanex.executor.JobExecutor;
import com.mt.qualanex.executor.UIThread;
import com.mt.qualanex.module.register.api.CharmApi;
import com.mt.qualanex.module.register.bean.StatefulPhotoModel;
import com.mt.qualanex.utils.PictureUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseUploadPhotoPresenter<V extends MvpView> extends MvpBasePresenter<V> {


    /**
     * Sum of the prepared file sizes passed to uploadPics; it is written on the worker thread and
     * read on the UI thread.
     */
    private long uploadTotalSize;


    /**
     * 上传图片
     */
    public void uploadPhoto(final List<StatefulPhotoModel> datas) {
        showLoading();

        // One listener per photo, created in the same order as datas; each listener calls
        // operSuccess on its own success, so a batch of 3 photos can trigger it up to 3 times.
        final List<CharmApi.OnUploadPicListener> listeners = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            listeners.add(new CharmApi.OnUploadPicListener() {
                @Override
                public void onUploading(long uploaded, long totalSize) {

                }

                @Override
                public void onUploadSuccess() {
                    if (isViewAttached()) {
                        operSuccess();
                    }
                }

                @Override
                public void onError(Exception e) {
                    // Not gated on view attachment; the abstract showError must cope with a
                    // detached view.
                    showError();
                }
            });
        }

        JobExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < datas.size(); i++) {
                    String path = datas.get(i).getPhotoModel().getOriginalPath();
                    CropBitmap cropBitmap = null;
                    String tempPath;
                    try {
                        // On success the cropped bitmap and its temp file are kept; on IOException
                        // cropBitmap stays null and the original path is uploaded instead.
                        cropBitmap = PictureUtil.bitmapToPath(path);
                        tempPath = cropBitmap.getTempPath();
                    } catch (IOException e) {
                        e.printStackTrace();
                        tempPath = path;
                    }
                    datas.get(i).setTempPath(tempPath);
                    datas.get(i).setCropBitmap(cropBitmap);
                    // File.length returns 0 for a path that does not exist, so a missing file adds
                    // nothing to the total.
                    uploadTotalSize = uploadTotalSize + getFileSize(tempPath);
                }
                // The upload starts only after every photo has been prepared, and it runs on the
                // UI thread.
                UIThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CharmApi.getInstance().uploadPics(uploadTotalSize, datas, listeners);
                    }
                });

            }
        });
    }

    private long getFileSize(String filePath) {
        File file = new File(filePath);
        return file.length();
    }

    public abstract void showLoading();

    protected abstract void showError();

    protected abstract void operSuccess();

}
