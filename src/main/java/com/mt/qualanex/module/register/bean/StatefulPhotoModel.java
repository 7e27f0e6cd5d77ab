/*
 * Pairs a selected photo with its upload status, so a list can track each photo through upload. An
 * instance is built from either a PhotoModel or a Photo, and the other stays null until its setter
 * is called. The upload code moves uploadState through the STATE_ constants while setting
 * progress, url and related fields. isUploadFinish and isAllUploaded read that state for the
 * caller.
 */
package com.mt.qualanex.module.register.bean;

import com.mt.qualanex.common.bean.CropBitmap;
import com.mt.qualanex.module.main.bean.Photo;
import com.photoselector.model.PhotoModel;

public class StatefulPhotoModel {
    /**
     * 初始状态
     */
    public static final int STATE_NORMAL = 0;
    /**
     * 上传成功
     */
    public static final int STATE_UPLOAD_SUCCESS = 1;
    /**
     * 上传失败
     */
    public static final int STATE_UPLOAD_ERROR = 2;
    /**
     * 正在上传
     */
    public static final int STATE_UPLOADING = 3;
    private PhotoModel photoModel;
    private int flag;
    private String url;
    private String tempPath;
    private String desc;
    private CropBitmap cropBitmap;
    private int progress;
    /**
     * Holds one of the STATE_ constants; an int field starts at 0, so a new instance is
     * STATE_NORMAL until a setter changes it.
     */
    private int uploadState;
    private Photo photo;
    /**
     * 是否需要添加水印
     */
    private boolean needWatermark;

    /**
     * Sets only photoModel; photo stays null.
     */
    public StatefulPhotoModel(PhotoModel photoModel) {
        this.photoModel = photoModel;
    }

    /**
     * Sets only photo; photoModel stays null.
     */
    public StatefulPhotoModel(Photo photo) {
        this.photo = photo;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public PhotoModel getPhotoModel() {
        return photoModel;
    }

    public void setPhotoModel(PhotoModel photoModel) {
        this.photoModel = photoModel;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public CropBitmap getCropBitmap() {
        return cropBitmap;
    }

    public void setCropBitmap(CropBitmap cropBitmap) {
        this.cropBitmap = cropBitmap;
    }

    /**
     * True for STATE_UPLOAD_SUCCESS (1) or STATE_UPLOAD_ERROR (2), and also for any value other
     * than 0 or 3; for example state 3 gives false and state 2 gives true, so an upload that
     * failed still counts as finished.
     */
    public boolean isUploadFinish() {
        return getUploadState() != StatefulPhotoModel.STATE_UPLOADING && getUploadState() != StatefulPhotoModel.STATE_NORMAL;
    }

    /**
     * Unlike isUploadFinish, this is true only for STATE_UPLOAD_SUCCESS; an upload that ended with
     * an error returns false.
     */
    public boolean isAllUploaded() {
        return getUploadState() == STATE_UPLOAD_SUCCESS;
    }

    public boolean isNeedWatermark() {
        return needWatermark;
    }

    public void setNeedWatermark(boolean needWatermark) {
        this.needWatermark = needWatermark;
    }
}
