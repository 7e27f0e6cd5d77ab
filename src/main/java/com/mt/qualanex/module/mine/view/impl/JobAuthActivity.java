/*
 * Runs the occupation verification screen. The user enters an occupation and attaches up to two
 * proof photos in a grid. The grid's first cell is always a sample image, and its last cell is an
 * add tile while there is room. init prefills the form from an earlier submission in the intent.
 * Grid taps open the picker or a preview, and deletions in the preview come back as
 * AddPreviewDeleteEvent. Submitting validates the form, turns remote images into cached files and
 * uploads them through the presenter. Once every upload succeeds, it commits the text and picture
 * JSON, then opens the next step listed in the auth extra or closes.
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
import com.mt.qualanex.common.bean.House;
import com.mt.qualanex.module.main.bean.IndustryInfo;
import com.mt.qualanex.module.mine.MYPhotoPreviewActivity;
import com.mt.qualanex.module.mine.bean.MYPhotoModel;
import com.mt.qualanex.module.mine.event.AddPreviewDeleteEvent;
import com.mt.qualanex.module.mine.event.AuthPassEvent;
import com.mt.qualanex.module.mine.presenter.JobAuthPresenter;
import com.mt.qualanex.module.mine.view.JobAuthView;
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
 * 职业认证的页面
 */
public class JobAuthActivity extends BasePhotoActivity<JobAuthView,JobAuthPresenter> implements JobAuthView , AdapterView.OnItemClickListener{
    @Bind(R.id.et_college)
    EditText et_college;
    /**
     * These count the grid's non-photo cells and turn adapter sizes into photo counts and picker
     * limits.
     */
    private static final int PLACEHOLDER_ADD_ICON_COUNT = 1;

    private static final int PLACEHOLDER_SAMPLE_COUNT = 1;

    private static final int MAX_COUNT = 2;
    private List<StatefulPhotoModel> mUploadPhotos;
    /**
     * Holds the remaining verification steps as codes, consumed from the front in
     * commitDataSuccess. It is null when the intent has no auth extra.
     */
    private ArrayList<Integer> authList;
    private IndustryInfo extraEducationInfo;
    public static final String EXTRA_INFO = "extra_info";
    @Override
    public void setTitle() {
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("职业认证");
        tvRight.setText("提交");
    }

    @Override
    public @NonNull JobAuthPresenter createPresenter() {
        return new JobAuthPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_job_auth);
        init();
    }

    private void init(){
        // This registration is paired with unregister in onDestroy. It lets onEventMainThread
        // receive deletions made on the preview screen.
        EventBus.getDefault().register(this);

        if(getIntent().hasExtra("auth")){
            authList = (ArrayList<Integer>) getIntent().getSerializableExtra("auth");
        }

        if(getIntent().hasExtra(EXTRA_INFO)){
            extraEducationInfo = (IndustryInfo) getIntent().getSerializableExtra(EXTRA_INFO);
            if(extraEducationInfo!=null){
                et_college.setText(extraEducationInfo.getJob());
                // Each stored House image becomes a watermarked grid cell holding its remote URL.
                // uploadCertPhoto later replaces these URLs with disk-cached files.
                for (int i = 0;i<extraEducationInfo.getHouses().size();i++){
                    PhotoModel photoModel = new PhotoModel();
                    photoModel.setOriginalPath(((House) extraEducationInfo.getHouses().get(i)).getImg().getUrl());
                    StatefulPhotoModel spm = new StatefulPhotoModel(photoModel);
                    spm.setNeedWatermark(true);
                    mPhotosAdapter.add(spm);
                }
            }
        }

        PhotoModel samplePm = new PhotoModel();
        String samplePath = "drawable:mine_auth_job_sample";
        samplePm.setOriginalPath(samplePath);
        StatefulPhotoModel sampleSpm = new StatefulPhotoModel(samplePm);
        // The sample is inserted at index 0 after any prefilled photos, so it always sits at
        // position 0 and user photos start at PLACEHOLDER_SAMPLE_COUNT.
        mPhotosAdapter.add(0, sampleSpm);
        // With two prefilled photos the count is already 3 (sample plus two), so no add tile is
        // appended.
        if (isNeedAddSpm()){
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
     * Builds the add-photo placeholder cell with watermarking off, unlike the user photos.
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

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                uploadCertPhoto();
                break;
        }
    }

    /**
     * Runs on the main thread for each deletion in the preview. The event position indexes the
     * adapter directly because preview() also puts the sample at index 0. After the removal, the
     * add tile comes back if the grid has room and lacks one.
     */
    public void onEventMainThread(AddPreviewDeleteEvent event){
        mPhotosAdapter.remove(event.getPosition());
        if (mPhotosAdapter.getCount()<getMaxCount()&&!mPhotosAdapter.contains(addSpm)){
            mPhotosAdapter.add(addSpm);
        }
    }

    @Override
    public int getMaxCount() {
        // Grid cells allowed besides the add tile: one sample plus MAX_COUNT photos, 1 + 2 = 3.
        return MAX_COUNT + PLACEHOLDER_SAMPLE_COUNT;
    }

    @Override
    public void uploadCertPhoto() {
        if (validate()) {
            mUploadPhotos = new ArrayList<>();
            // count stops before the add tile when present, and the loop starts after the sample,
            // so only user photos are collected. For example, with sample, one photo and add tile,
            // count becomes 2 and only index 1 is sent.
            int count = mPhotosAdapter.getCount();
            if (mPhotosAdapter.contains(addSpm)){
                count = mPhotosAdapter.getCount()-1;
            }

            List<StatefulPhotoModel> statefulPhotoModels = mPhotosAdapter.getData();
            for (int i = PLACEHOLDER_SAMPLE_COUNT;i<count;i++){
                // Prefilled photos hold remote URLs and are resent from the image loader's disk
                // cache. One missing cache file aborts the whole submit with a toast before
                // anything is uploaded.
                if (statefulPhotoModels.get(i).getPhotoModel().getOriginalPath().startsWith("http")) {
                    File file = ImageLoader.getInstance().getDiskCache().get(statefulPhotoModels.get(i).getPhotoModel().getOriginalPath());
                    if (file == null || !file.exists()) {
                        ToastUtil.showToast(this, "图片加载失败，请重试");
                        return;
                    }
                    PhotoModel photoModel = new PhotoModel();
                    photoModel.setOriginalPath(file.getPath());
                    StatefulPhotoModel newStatefulPhotoModel =  new StatefulPhotoModel(photoModel);
                    newStatefulPhotoModel.setNeedWatermark(true);
                    mUploadPhotos.add(newStatefulPhotoModel);
                } else {
                    // Locally picked photos are sent as the same model instances the grid holds.
                    mUploadPhotos.add(statefulPhotoModels.get(i));
                }
            }

            // mUploadPhotos is kept in a field because uploadCertPhotoSuccess and commitData read
            // it after the presenter reports back.
            presenter.uploadPhoto(mUploadPhotos);
        }
    }

    private boolean validate(){
        String college = et_college.getText().toString().trim();
        // The occupation must be non-blank after trimming. Two cells that include the add tile
        // means the grid holds only the sample and the add tile, so no photo was attached.
        if (TextUtils.isEmpty(college)){
            ToastUtil.showToast(this,"职业不能为空");
        }else if(mPhotosAdapter.getCount()==2&&mPhotosAdapter.contains(addSpm)){
            ToastUtil.showToast(this,"请至少上传一张图片");
        }else{
            return true;
        }
        return false;
    }

    @Override
    public void uploadCertPhotoSuccess() {
        // Called for each upload callback; it acts only once the whole batch is finished. It
        // commits when every photo uploaded and otherwise only closes the waiting dialog.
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
        String college = et_college.getText().toString().trim();
        // The picture JSON is built from the same list that was uploaded, so commitData must
        // follow a finished upload.
        String pics = SystemUtil.buildPicJson(mUploadPhotos);
        presenter.commitData(college,pics);
    }

    @Override
    public void commitDataSuccess() {
        dismissWaitingDialog();
        ToastUtil.showToast(this,R.string.commit_success_need_check);
        // Code 2 marks this screen's step; the same code in authList routes back to this screen.
        EventBus.getDefault().post(new AuthPassEvent(2));
        if (authList!=null&&!authList.isEmpty()){
            // The next step is read from the front and removed, and the shortened list is passed
            // on, so each following screen sees only the steps after it. Codes 0, 2 and 3 open the
            // identity, occupation and car screens.
            int nextAuth = authList.get(0);
            authList.remove(0);

            switch (nextAuth) {
                case 0:
                    Navigetor.navigateToIdentityAuthenticationWithParams(this,authList);
                    finish();
                    break;
                case 2:
                    Navigetor.navigateToJobAuthenticationWithParams(this,authList);
                    finish();
                    break;
                case 3:
                    //to CarAuth view
                    Navigetor.navigateToHouseAuthenticationWithParams(this,"car_auth",authList);
                    finish();
                    break;
            }
        }else{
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell counts as the add tile only while the adapter holds it. The picker limit
        // is MAX_COUNT - count + 1 + PLACEHOLDER_ADD_ICON_COUNT. With sample and add tile only
        // (count 2) it allows 2 photos; with one photo added (count 3) it allows 1.
        if (position == mPhotosAdapter.getCount() - 1 && mPhotosAdapter.contains(addSpm)) {
            hideKeyBoard();
            showSelectPicWindow(MAX_COUNT - mPhotosAdapter.getCount() + 1+PLACEHOLDER_ADD_ICON_COUNT);
        } else {
            preview(position);
        }
    }

    @Override
    protected void setWatermark(StatefulPhotoModel statefulPhotoModel) {
        // Every newly added photo is watermarked, matching the prefilled ones.
        statefulPhotoModel.setNeedWatermark(true);
    }

    @Override
    protected void preview(int position) {
        Bundle bundle = new Bundle();
        // photoModels is rebuilt on each call. A fresh unwatermarked sample entry goes first, so
        // list positions match grid positions and position is passed unchanged.
        photoModels = new ArrayList<>();

        int count = mPhotosAdapter.getCount();
        // The add tile is left out of the preview. Tapping any other cell, including the sample at
        // 0, opens the preview at that index.
        if (mPhotosAdapter.contains(addSpm))count = mPhotosAdapter.getCount()-1;

        String samplePath = "drawable:mine_auth_job_sample";
        PhotoModel firstPm = new PhotoModel();
        firstPm.setOriginalPath(samplePath);
        MYPhotoModel firstMPm = Mapper.tranlateToMYPhotoModel(firstPm);
        firstMPm.setNeedWatermark(false);
        photoModels.add(firstMPm);

        for (int i = PLACEHOLDER_SAMPLE_COUNT;i<count;i++){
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
