/*
 * Collects a college name and up to two degree certificate photos, uploads the photos, then
 * submits the name with the photo list for review. The photo grid holds a sample image at index 0,
 * the user's photos after it, and an add icon last while fewer than three items are shown. Tapping
 * submit runs validate and uploadCertPhoto, which passes the photos to the presenter.
 * uploadCertPhotoSuccess then calls commitData, and commitDataSuccess posts an AuthPassEvent and
 * either opens the next screen named in the auth extra or closes. EventBus is registered in init
 * and unregistered in onDestroy.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BasePhotoActivity;
import com.mt.qualanex.module.main.bean.EducationInfo;
import com.mt.qualanex.module.mine.MYPhotoPreviewActivity;
import com.mt.qualanex.module.mine.bean.MYPhotoModel;
import com.mt.qualanex.module.mine.event.AddPreviewDeleteEvent;
import com.mt.qualanex.module.mine.event.AuthPassEvent;
import com.mt.qualanex.module.mine.presenter.DegreeAuthPresenter;
import com.mt.qualanex.module.mine.view.DegreeAuthView;
import com.mt.qualanex.module.register.bean.StatefulPhotoModel;
import com.mt.qualanex.utils.Mapper;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;
import com.photoselector.util.CommonUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 学历认证
 *
 */
public class DegreeAuthActivity extends BasePhotoActivity<DegreeAuthView, DegreeAuthPresenter> implements DegreeAuthView, AdapterView.OnItemClickListener {
    /**
     * Number of real photos allowed; the grid's capacity adds the one sample slot, so getMaxCount
     * returns 3.
     */
    private static final int MAX_COUNT = 2;
    private static final int PLACEHOLDER_ADD_ICON_COUNT = 1;
    private static final int PLACEHOLDER_SAMPLE_COUNT = 1;
    public static final String EXTRA_INFO = "extra_info";

    @Bind(R.id.et_college)
    EditText et_college;

    private List<StatefulPhotoModel> mUploadPhotos;
    private EducationInfo extraEducationInfo;
    /**
     * Remaining authentication steps passed in the auth extra; commitDataSuccess takes its first
     * element to choose the next screen.
     */
    private ArrayList<Integer> authList;

    @Override
    public void setTitle() {
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("学历认证");
        tvRight.setText("提交");
    }

    @Override
    @NonNull
    public DegreeAuthPresenter createPresenter() {
        return new DegreeAuthPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_degree_auth);

        init();
    }


    private void init() {
        EventBus.getDefault().register(this);

        if (getIntent().hasExtra("auth")) {
            authList = (ArrayList<Integer>) getIntent().getSerializableExtra("auth");
        }

        // Existing education info prefills the college name and adds each certificate image URL as
        // a watermarked entry. These are added before the sample, so the insert at index 0 below
        // shifts them to start at index 1.
        if (getIntent().hasExtra(EXTRA_INFO)) {
            extraEducationInfo = (EducationInfo) getIntent().getSerializableExtra(EXTRA_INFO);
            if (extraEducationInfo != null) {
                et_college.setText(extraEducationInfo.getUniversityName());

                for (int i = 0; i < extraEducationInfo.getEducations().size(); i++) {
                    PhotoModel photoModel = new PhotoModel();
                    photoModel.setOriginalPath(extraEducationInfo.getEducations().get(i).getImg().getUrl());
                    StatefulPhotoModel spm = new StatefulPhotoModel(photoModel);
                    spm.setNeedWatermark(true);
                    mPhotosAdapter.add(spm);
                }
            }
        }

        PhotoModel samplePm = new PhotoModel();
        String samplePath = "drawable:mine_auth_degree_sample";
        samplePm.setOriginalPath(samplePath);
        StatefulPhotoModel sampleSpm = new StatefulPhotoModel(samplePm);
        mPhotosAdapter.add(0, sampleSpm);

        // The add icon goes last only while the grid holds fewer than 3 items: sample plus one
        // photo gives 2, so it is added; sample plus two photos gives 3, so it is not.
        if (isNeedAddSpm()) {
            mPhotosAdapter.add(addSpm);
        }
        mPhotosAdapter.setNeedText(true);
        mPhotosAdapter.setTextColor(Color.parseColor("#666666"));
        mPhotosAdapter.setTipText("示例");


        mGvPhotos.setOnItemClickListener(this);
    }

    private boolean isNeedAddSpm() {
        return mPhotosAdapter.getCount() < getMaxCount();
    }


    /**
     * Entry used for the add icon; unlike user photos it is not watermarked.
     */
    @Override
    protected StatefulPhotoModel getAddPhotoModel() {
        PhotoModel photoMode = new PhotoModel();
        String addpath = "drawable:my_auth_add_photo";
        photoMode.setOriginalPath(addpath);
        StatefulPhotoModel addSpm = new StatefulPhotoModel(photoMode);
        addSpm.setNeedWatermark(false);
        return addSpm;
    }

    @OnClick({R.id.tv_right, R.id.tv_left})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                uploadCertPhoto();
                break;
            case R.id.tv_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Removes the adapter item at the position carried by the event, then restores the add icon
     * when the grid drops below 3 items and the icon is not already there.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(AddPreviewDeleteEvent event) {
        mPhotosAdapter.remove(event.getPosition());
        if (mPhotosAdapter.getCount() < getMaxCount()) {
            if (!mPhotosAdapter.contains(addSpm)) {
                mPhotosAdapter.add(addSpm);
            }
        }
    }

    @Override
    public int getMaxCount() {
        return MAX_COUNT + PLACEHOLDER_SAMPLE_COUNT;
    }

    @Override
    public void uploadCertPhoto() {
        if (validate()) {
            mUploadPhotos = new ArrayList<>();
            int count = mPhotosAdapter.getCount();
            if (mPhotosAdapter.contains(addSpm)) {
                count = mPhotosAdapter.getCount() - PLACEHOLDER_ADD_ICON_COUNT;
            }
            List<StatefulPhotoModel> statefulPhotoModels = mPhotosAdapter.getData();
            for (int i = PLACEHOLDER_SAMPLE_COUNT; i < count; i++) {
                if (statefulPhotoModels.get(i).getPhotoModel().getOriginalPath().startsWith("http")) {
                    File file = ImageLoader.getInstance().getDiskCache().get(statefulPhotoModels.get(i).getPhotoModel().getOriginalPath());
                    if (null != file && file.exists()) {
                        PhotoModel photoModel = new PhotoModel();
                        photoModel.setOriginalPath(file.getPath());
                        StatefulPhotoModel newStatefulPhotoModel = new StatefulPhotoModel(photoModel);
                        newStatefulPhotoModel.setNeedWatermark(true);
                        mUploadPhotos.add(newStatefulPhotoModel);
                    } else {
                        ToastUtil.showToast(this, "图片加载失败，请重试");
                        return;
                    }
                } else {
                    mUploadPhotos.add(statefulPhotoModels.get(i));
                }
            }
            presenter.uploadPhoto(mUploadPhotos);
        }
    }


    /**
     * Requires a non-blank college name and at least one photo. A grid of exactly 2 items that
     * includes the add icon holds only the sample and the icon, which means no photo was added.
     */
    private boolean validate() {
        String college = this.et_college.getText().toString().trim();
        if (TextUtils.isEmpty(college)) {
            ToastUtil.showToast(this, "院校名称不能为空");
            return false;
        } else if (mPhotosAdapter.getCount() == 2 && mPhotosAdapter.contains(addSpm)) {
            ToastUtil.showToast(this, "请上传学历或学位证书");
            return false;
        } else {
            return true;
        }
    }


    /**
     * Acts only once isUploadFinish reports the whole list done. It then commits the data if
     * isAllUploaded holds, and otherwise just closes the waiting dialog.
     */
    @Override
    public void uploadCertPhotoSuccess() {

        if (isUploadFinish(mUploadPhotos)) {
            if (isAllUploaded(mUploadPhotos)) {
                commitData();
            } else {
                dismissWaitingDialog();
            }
        }
    }

    @Override
    public void commitData() {
        String college = this.et_college.getText().toString().trim();
        String pics = SystemUtil.buildPicJson(mUploadPhotos);
        presenter.commitData(college, pics);
    }

    /**
     * After the pending-review toast and posting AuthPassEvent(1), removes the first code from
     * authList and hands the shorter list on. Code 0 opens identity, 2 opens job, and 3 opens the
     * house screen with the car_auth argument, each then finishing this screen. Any other code
     * leaves this screen open, and an absent or empty list just finishes.
     */
    @Override
    public void commitDataSuccess() {
        dismissWaitingDialog();
        ToastUtil.showToast(this, R.string.commit_success_need_check);
        EventBus.getDefault().post(new AuthPassEvent(1));
        if (null != authList && !authList.isEmpty()) {
            int nextAuth = authList.get(0);
            authList.remove(0);
            switch (nextAuth) {
                case 0:
                    Navigetor.navigateToIdentityAuthenticationWithParams(this, authList);
                    finish();
                    break;
                case 2:
                    Navigetor.navigateToJobAuthenticationWithParams(this, authList);
                    finish();
                    break;
                case 3:
                    Navigetor.navigateToHouseAuthenticationWithParams(this, "car_auth", authList);
                    finish();
                    break;
                default:
                    break;
            }
        } else {
            finish();
        }
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void showError(String msg) {
        dismissWaitingDialog();
        ToastUtil.showToast(this, msg);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUploadErrorClick(StatefulPhotoModel item) {

    }

    /**
     * Tapping the trailing add icon opens the picker with room for 4 minus the item count: sample
     * plus add icon (2) allows 2 picks, and sample plus one photo plus add icon (3) allows 1. Any
     * other tap opens the preview.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == mPhotosAdapter.getCount() - 1 && mPhotosAdapter.contains(addSpm)) {
            hideKeyBoard();
            showSelectPicWindow(PLACEHOLDER_SAMPLE_COUNT - mPhotosAdapter.getCount() + PLACEHOLDER_ADD_ICON_COUNT + MAX_COUNT);
        } else {
            preview(position);
        }
    }

    /**
     * Each photo given to this hook is marked for watermarking.
     */
    @Override
    protected void setWatermark(StatefulPhotoModel statefulPhotoModel) {
        statefulPhotoModel.setNeedWatermark(true);
    }

    /**
     * Rebuilds the preview list with a new sample entry first and the user's photos after it, so
     * the grid position passed through points at the same image. The trailing add icon is left out
     * of this list.
     */
    @Override
    protected void preview(int position) {
        Bundle bundle = new Bundle();
        photoModels = new ArrayList<>();

        int count = mPhotosAdapter.getCount();
        if (mPhotosAdapter.contains(addSpm)) {
            count = mPhotosAdapter.getCount() - PLACEHOLDER_ADD_ICON_COUNT;
        }

        String samplePath = "drawable:mine_auth_degree_sample";
        PhotoModel firstPm = new PhotoModel();
        firstPm.setOriginalPath(samplePath);
        MYPhotoModel firstMPm = Mapper.tranlateToMYPhotoModel(firstPm);
        firstMPm.setNeedWatermark(false);
        photoModels.add(firstMPm);

        for (int i = PLACEHOLDER_SAMPLE_COUNT; i < count; i++) {
            MYPhotoModel myPhotoModel = Mapper.tranlateToMYPhotoModel(mPhotosAdapter.getData().get(i).getPhotoModel());
            myPhotoModel.setNeedWatermark(true);
            photoModels.add(myPhotoModel);
        }
        bundle.putSerializable("photos", photoModels);
        bundle.putSerializable("position", position);
        bundle.putInt("type", 1);
        CommonUtils.launchActivity(this, MYPhotoPreviewActivity.class, bundle);
    }
}
