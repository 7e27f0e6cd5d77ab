/*
 * Adds a photo grid to the MVP base activity: a PhotosAdapter lists the chosen photos followed by
 * one add placeholder, addSpm, while fewer than getMaxCount entries are present.
 * showSelectPicWindow opens a bottom popup offering the camera or a custom album, and each choice
 * starts an activity for a result. onActivityResult removes the placeholder, appends the new
 * models and puts the placeholder back only if the count is still under the limit. preview sends
 * just the real photos to the preview screen. setContentView must run first, since it creates the
 * adapter and addSpm that the other methods use.
 */
package com.mt.qualanex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.qualanex.R;
import com.mt.qualanex.module.mine.MYPhotoPreviewActivity;
import com.mt.qualanex.module.mine.bean.MYPhotoModel;
import com.mt.qualanex.module.register.adapter.PhotosAdapter;
import com.mt.qualanex.module.register.bean.StatefulPhotoModel;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.ImageUtil;
import com.mt.qualanex.utils.Mapper;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;
import com.photoselector.model.PhotoModel;
import com.photoselector.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePhotoActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseMvpActivity<V, P>
        implements PhotosAdapter.OnUploadErrorClickListener {

    /**
     * Request code for the camera; the album request is one higher, so onActivityResult can tell
     * the two results apart.
     */
    protected static final int REQUEST_CAMERA_PHOTO = 0x0000043C;
    protected static final int REQUEST_CODE_SEL_PHOTO = REQUEST_CAMERA_PHOTO + 1;// 选择本地图库中的图片
    /**
     * Target of the camera capture, set before the camera starts and read when its result comes
     * back.
     */
    protected Uri cameraImageUri;
    protected GridView mGvPhotos;
    protected PhotosAdapter mPhotosAdapter;
    /**
     * Entry standing in for the add button; the same instance is passed to every contains, remove
     * and add call on the adapter.
     */
    public StatefulPhotoModel addSpm;
    public ArrayList<MYPhotoModel> photoModels;
    PopupWindow photoPopupWindow;
    /**
     * 默认最多选择5张图片
     */
    private static final int DEFAULT_MAX_COUNT = 5;

    /**
     * Popup layout, which must contain tv_camera, tv_album and tv_cancel; subclasses may override
     * it.
     */
    protected int getPicFromLayout() {
        return R.layout.camera_or_pic_layout;
    }

    /**
     * 拍照或上传本地图片
     */
    protected void showSelectPicWindow(final int maxCount) {
        View content = LayoutInflater.from(this).inflate(getPicFromLayout(), null, false);
        content.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses the popup before acting, and the dismiss listener then
                // restores full window opacity.
                photoPopupWindow.dismiss();

                // A new timestamp-named .jpg file is passed as EXTRA_OUTPUT so the camera writes
                // the full image there; this branch does not use maxCount.
                File file = CommonUtil.getNewFile(System.currentTimeMillis() + ".jpg");
                cameraImageUri = Uri.fromFile(file);

                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(camera, REQUEST_CAMERA_PHOTO);
            }
        });

        content.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopupWindow.dismiss();
                // maxCount caps how many photos the album lets the user pick.
                Navigetor.navigateToCustomAlbum(BasePhotoActivity.this, REQUEST_CODE_SEL_PHOTO, maxCount);
            }
        });

        content.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopupWindow.dismiss();
            }
        });
        photoPopupWindow = new PopupWindow(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        photoPopupWindow.setAnimationStyle(R.style.popupAnimation);
        // Dims the window to 0.2 alpha while the popup is shown; the dismiss listener sets it back
        // to 1.0.
        changeBackground(0.2f);
        photoPopupWindow.setFocusable(true);
        photoPopupWindow.setOutsideTouchable(false);
        photoPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeBackground(1.0f);
            }
        });

        ColorDrawable dw = new ColorDrawable(0xffffffff);
        photoPopupWindow.setBackgroundDrawable(dw);
        // tvTitle only supplies the window to attach to; the popup is placed at the bottom of the
        // screen.
        photoPopupWindow.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
    }

    protected void showSelectPicWindow() {
        // Counts real photos by leaving out the placeholder, then offers the remaining slots.
        // Example: 3 photos plus the placeholder give 4, minus 1 is 3, so with the default maximum
        // of 5 the album allows 2 more.
        int count = mPhotosAdapter.getCount();
        if (mPhotosAdapter.contains(addSpm))
            count--;
        showSelectPicWindow(getMaxCount() - count);
    }

    private void changeBackground(float value) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = value; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 从相机拍摄照片部分
     */
    protected StatefulPhotoModel buildPhotoModelFromCamera(Uri uri) {
        // Resolves the Uri to a file path and wraps it in a new model, then applies setWatermark
        // so subclasses can decide on watermarking.
        String tempPath = ImageUtil.getRealPath(this, uri);
        int degree = ImageUtil.getBitmapDegree(tempPath);
        PhotoModel photoMode = new PhotoModel();
        photoMode.setOriginalPath(tempPath);
        StatefulPhotoModel statefulPhotoModel = new StatefulPhotoModel(photoMode);
        setWatermark(statefulPhotoModel);
        return statefulPhotoModel;
    }

    protected void setWatermark(StatefulPhotoModel statefulPhotoModel) {
        // By default every new photo is marked for watermarking; the placeholder sets this to
        // false itself.
        statefulPhotoModel.setNeedWatermark(true);
    }

    /**
     * 从相册获取照片
     */
    protected List<StatefulPhotoModel> buildPhotoModelFromAlbum(Intent data) {
        // The album returns its selection as a serialized list under photos. A missing or empty
        // list yields an empty result, and the order of the photos is kept.
        List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
        List<StatefulPhotoModel> filterdPhotos = new ArrayList<>();
        boolean exceedLimit = false;
        if (photos != null && !photos.isEmpty()) {
            for (int i = 0; i < photos.size(); i++) {
                StatefulPhotoModel photoModel = new StatefulPhotoModel(photos.get(i));
                setWatermark(photoModel);
                filterdPhotos.add(photoModel);
            }
            if (exceedLimit) {
                ToastUtil.showToast(this,"过滤了大于5M的图片");
            }
        }
        return filterdPhotos;
    }

    protected int getMaxCount() {
        // Subclasses override this to change the limit used both for the remaining-slot count and
        // for re-adding the placeholder.
        return DEFAULT_MAX_COUNT;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // Runs for every OK result, before the request code is checked.
        preAddPhoto();
        switch (requestCode) {
            case REQUEST_CAMERA_PHOTO:
                // The placeholder is removed first so new photos go in ahead of it and it can be
                // re-added at the end.
                if (mPhotosAdapter.contains(addSpm))
                    mPhotosAdapter.remove(addSpm);
                if (data != null) {
                    // A Uri returned by the camera replaces the one prepared in the popup;
                    // otherwise the prepared file is used.
                    if (data.getData() != null)
                        cameraImageUri = data.getData();
                }
                if (cameraImageUri != null)
                    mPhotosAdapter.add(buildPhotoModelFromCamera(cameraImageUri));
                // Checked after adding, so the placeholder returns only while slots remain.
                // Example: 4 photos plus the new one give 5, which is not below 5, so no
                // placeholder is added.
                if (mPhotosAdapter.getCount() < getMaxCount())
                    mPhotosAdapter.add(addSpm);
                break;
            case REQUEST_CODE_SEL_PHOTO:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // Without extras the adapter is left untouched, placeholder included.
                    if (extras != null) {
                        if (mPhotosAdapter.contains(addSpm))
                            mPhotosAdapter.remove(addSpm);
                        mPhotosAdapter.addAll(buildPhotoModelFromAlbum(data));
                        if (mPhotosAdapter.getCount() < getMaxCount())
                            mPhotosAdapter.add(addSpm);
                    }
                }
                break;
            default:
                break;
        }
        // Hides the grid only when it has no entries at all, so the placeholder alone keeps it
        // visible.
        showOrHideGv();
    }

    //供子类在添加照片前执行前置操作
    public void preAddPhoto() {

    }

    @Override
    public void setContentView(int layoutResID) {
        // The base setContentView runs first, so ButterKnife binding and setTitle finish before
        // the grid is looked up; the layout must contain gv_photos.
        super.setContentView(layoutResID);
        mGvPhotos = (GridView) findViewById(R.id.gv_photos);
        mPhotosAdapter = new PhotosAdapter(this, getAdapterLayout());
        mPhotosAdapter.setOnUploadErrorClickListener(this);
        mGvPhotos.setAdapter(mPhotosAdapter);
        // addSpm is created here, so it exists only after setContentView has run.
        addSpm = getAddPhotoModel();
    }

    /**
     * Item layout handed to PhotosAdapter; subclasses may override it.
     */
    public int getAdapterLayout() {
        return R.layout.item_photo;
    }

    protected StatefulPhotoModel getAddPhotoModel() {
        PhotoModel photoMode = new PhotoModel();
        // The original path names a drawable instead of a file, and watermarking is turned off for
        // this entry.
        String addpath = "drawable:register_base_profile_id_auth_photo_add";
        photoMode.setOriginalPath(addpath);
        StatefulPhotoModel addSpm = new StatefulPhotoModel(photoMode);
        addSpm.setNeedWatermark(false);
        return addSpm;
    }

    public void showOrHideGv() {
        if (mPhotosAdapter.getCount() > 0)
            mGvPhotos.setVisibility(View.VISIBLE);
        else
            mGvPhotos.setVisibility(View.GONE);

    }

    protected void preview(int position) {
        /**
         * 跳过"添加"占位图
         */
        Bundle bundle = new Bundle();
        photoModels = new ArrayList<>();
        int count = mPhotosAdapter.getCount();
        // onActivityResult appends the placeholder last, so dropping one from the count leaves
        // just the real photos at the first indices. Example: 3 photos plus the placeholder give a
        // count of 3, covering indices 0 to 2.
        if (mPhotosAdapter.contains(addSpm))
            count = mPhotosAdapter.getCount() - 1;
        for (int i = 0; i < count; i++) {
            MYPhotoModel myPhotoModel = Mapper.tranlateToMYPhotoModel(((StatefulPhotoModel) mPhotosAdapter.getData().get(i)).getPhotoModel());
            photoModels.add(myPhotoModel);
        }
        bundle.putSerializable("photos", photoModels);
        // position is boxed and stored as a Serializable, and type 1 is passed along to the
        // preview screen.
        bundle.putSerializable("position", position);
        bundle.putInt("type", 1);
        CommonUtils.launchActivity(this, MYPhotoPreviewActivity.class, bundle);

    }
}
