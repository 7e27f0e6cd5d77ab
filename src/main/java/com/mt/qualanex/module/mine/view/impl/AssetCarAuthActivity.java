/*
 * Lets the user fill in and submit a house or car asset certification form, with the form type
 * taken from the TYPE_AUTH intent extra. setTitle chooses the state and count labels by type, and
 * by gender for houses; init then prefills the form from EXTRA_INFO if present. init also places a
 * sample image at adapter index 0 and an add-photo tile at the end while there is room. Submitting
 * runs validate, then either commits at once or uploads the photos through the presenter; its
 * callbacks lead to commitData and then commitDataSuccess, which moves on to the next step in the
 * "auth" queue. EventBus registration in init lets the preview screen delete photos from this
 * list.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BasePhotoActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.main.bean.CarInfo;
import com.mt.qualanex.module.main.bean.IndustryInfo;
import com.mt.qualanex.module.mine.MYPhotoPreviewActivity;
import com.mt.qualanex.module.mine.bean.MYPhotoModel;
import com.mt.qualanex.module.mine.event.AddPreviewDeleteEvent;
import com.mt.qualanex.module.mine.event.AuthPassEvent;
import com.mt.qualanex.module.mine.presenter.HouseAuthPresenter;
import com.mt.qualanex.module.mine.view.HouseAuthView;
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

public class AssetCarAuthActivity extends BasePhotoActivity<HouseAuthView, HouseAuthPresenter> implements HouseAuthView, AdapterView.OnItemClickListener {

    /**
     * Filled by the ViewBinder on bind and set to null on unbind.
     */
    @Bind(R.id.tv_state)
    TextView tv_state;
    @Bind(R.id.tv_state_tip)
    TextView tv_state_tip;
    @Bind(R.id.tv_num)
    TextView tv_num;
    @Bind(R.id.et_disc)
    EditText et_disc;
    @Bind(R.id.tv_car_brand)
    EditText tv_car_brand;
    @Bind(R.id.tv_auth_type_subtitles)
    TextView tv_auth_type_subtitles;
    @Bind(R.id.tv_auth_type)
    TextView tv_auth_type;

    /**
     * Index preselected in the selection dialog; the state dialog and the count dialog share it,
     * so picking a count also moves the state dialog's preselection.
     */
    private int checkItemPosition;

    /**
     * Labels for the current type, set in setTitle; the state dialog's chosen index reads directly
     * into this array.
     */
    private String[] states;
    /**
     * Gives the text written to tv_num for the index picked in the count dialog.
     */
    private String[] nums;

    /**
     * 待上传的图片列表
     */
    private List<StatefulPhotoModel> mUploadPhotos;
    private static final int REQUEST_CODE_ALBUM = 1024;
    private static final int REQUEST_CAMERA_PIC = 2025;
    private Uri cameraImageUri;

    public static final String TYPE_AUTH = "type_auth";

    private String type;

    public static final String HOUSE_AUTH = "house_auth";
    public static final String CAR_AUTH = "car_auth";

    /**
     * User photos allowed; the adapter cap from getMaxCount also counts the sample image.
     */
    private static final int MAX_COUNT = 2;

    /**
     * The add-photo tile occupies one adapter item whenever it is shown.
     */
    private static final int PLACEHOLDER_ADD_ICON_COUNT=1;

    /**
     * Queue of further certification steps; commitDataSuccess maps 0 to identity, 1 to degree, 2
     * to house and 3 to car.
     */
    private ArrayList<Integer> authList;

    public static final String EXTRA_INFO = "extra_info";

    /**
     * Holds an IndustryInfo for house forms and a CarInfo for car forms.
     */
    private Object extraInfo;
    private static final int PLACEHOLDER_SAMPLE_COUNT = 1;

    @Override
    public void setTitle() {
        if (type.equals(HOUSE_AUTH)) {
            tvTitle.setText("房产认证");
            // Gender 0 selects the male option set; the same test in onViewClick keeps dialog
            // indexes aligned with states.
            if(MYApplication.getInstance().getLoginUser().getGender() == 0){
                states = getResources().getStringArray(R.array.male_house_state);
            }else {
                states = getResources().getStringArray(R.array.female_house_state);
            }
            // Default label; init may replace it with saved or placeholder text.
            tv_state.setText(states[0]);
            nums = getResources().getStringArray(R.array.house_num);
            tv_auth_type.setText("拍照上传房产证或购房合同");
            tv_auth_type_subtitles.setText("异性缘提升5倍");
            et_disc.setHint("对于以结婚为目的的交往，房子问题是一个无法回避的问题，您可以简单描述一下自己对房子的看法。");
        } else {
            tvTitle.setText("车辆认证");
            states = getResources().getStringArray(R.array.car_state);
            tv_state.setText(states[0]);
            nums = getResources().getStringArray(R.array.car_num);
            tv_auth_type.setText("上传行驶证或车辆购买证明");
            tv_auth_type_subtitles.setText("异性缘提升2倍");
            et_disc.setHint("您可以对您的座驾做适当的描述,或者简述一下您对于买车的想法。");
        }
        tvRight.setText("提交");
    }

    @NonNull
    @Override
    public HouseAuthPresenter createPresenter() {
        return new HouseAuthPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type must be read before setContentView and init, because setTitle and init branch on
        // it.
        type = getIntent().getStringExtra(TYPE_AUTH);
        setContentView(R.layout.mine_activity_car_auth);
        init();
    }

    private void init() {
        checkItemPosition = 0;
        // Balanced by the unregister in onDestroy; needed so onEventMainThread receives delete
        // events.
        EventBus.getDefault().register(this);
        if (getIntent().hasExtra("auth")) {
            authList = (ArrayList<Integer>) getIntent().getSerializableExtra("auth");
        }
        if (getIntent().hasExtra(EXTRA_INFO)) {
            extraInfo = getIntent().getSerializableExtra(EXTRA_INFO);
        }
        if (extraInfo != null) {
            if (type.equals(HOUSE_AUTH)) {
                IndustryInfo houseInfo = (IndustryInfo) extraInfo;
                tv_state.setText(houseInfo.getTitle());
                tv_num.setText(houseInfo.getNumber() + "");
                // Restores the saved title's index for dialog preselection; if no label matches,
                // it stays 0.
                for (int i = 0; i < states.length; i++) {
                    if (states[i].equals(houseInfo.getTitle())) {
                        checkItemPosition = i;
                        break;
                    }
                }
                // Owned-house titles show the count picker; "和父母合住" hides it but keeps a count of
                // 1; all other titles hide it and force 0.
                if (houseInfo.getTitle().equals("已购房") || houseInfo.getTitle().equals("已购房，按揭中") || houseInfo.getTitle().equals("父母帮助购房") || houseInfo.getTitle().equals("父母帮助购房，按揭中")) {
                    tv_num.setVisibility(View.VISIBLE);
                }
                else if (houseInfo.getTitle().equals("和父母合住")) {
                    tv_num.setVisibility(View.GONE);
                    tv_num.setText("1");
                } else {
                    tv_num.setVisibility(View.GONE);
                    tv_num.setText("0");
                }
                et_disc.setText(houseInfo.getMark());
                // Saved photos are added by URL with a watermark; the sample inserted later at
                // index 0 pushes them to start at index 1.
                if (!houseInfo.getHouses().isEmpty()) {
                    for (int i = 0; i < houseInfo.getHouses().size(); i++) {
                        PhotoModel photoModel = new PhotoModel();
                        photoModel.setOriginalPath(houseInfo.getHouses().get(i).getImg().getUrl());
                        StatefulPhotoModel spm = new StatefulPhotoModel(photoModel);
                        spm.setNeedWatermark(true);
                        mPhotosAdapter.add(spm);
                    }
                }
            } else {
                CarInfo carInfo = (CarInfo) extraInfo;
                tv_state.setText(carInfo.getTitle());
                // The tip is hidden because a state already exists; every dialog choice hides it
                // as well.
                tv_state_tip.setVisibility(View.INVISIBLE);
                if(carInfo.getNumber() == 0){
                    tv_num.setVisibility(View.GONE);
                }else {
                    tv_num.setVisibility(View.VISIBLE);
                }
                tv_car_brand.setText(carInfo.getBrand());
                tv_num.setText(carInfo.getNumber() + "");
                for (int i = 0; i < states.length; i++) {
                    if (states[i].equals(carInfo.getTitle())) {
                        checkItemPosition = i;
                        break;
                    }
                }
                // Owned-car titles show the count; any other title hides it and sends 0.
                if (carInfo.getTitle().equals("已购车") || carInfo.getTitle().equals("已购车，按揭中")||carInfo.getTitle().equals("父母帮助购车") || carInfo.getTitle().equals("父母帮助购车，按揭中")) {
                    tv_num.setVisibility(View.VISIBLE);
                } else {
                    tv_num.setVisibility(View.GONE);
                    tv_num.setText("0");
                }
                et_disc.setText(carInfo.getMark());
                if (!carInfo.getCars().isEmpty()) {
                    for (int i = 0; i < carInfo.getCars().size(); i++) {
                        PhotoModel photoModel = new PhotoModel();
                        photoModel.setOriginalPath(carInfo.getCars().get(i).getImg().getUrl());
                        StatefulPhotoModel spm = new StatefulPhotoModel(photoModel);
                        spm.setNeedWatermark(true);
                        mPhotosAdapter.add(spm);
                    }
                }
            }
        }else{
            // With no saved data, a placeholder label is shown and the count is hidden.
            tv_state.setText(type.equals(HOUSE_AUTH) ? "购房情况" : "购车情况");
            tv_num.setVisibility(View.GONE);
        }
        mPhotosAdapter.setNeedText(true);
        PhotoModel sPm = new PhotoModel();
        String path;
        if(type.equals(HOUSE_AUTH)){
            path ="drawable:mine_asset_house_sample";
            mPhotosAdapter.setTipText("房产证内页示例");
        } else {
            path ="drawable:mine_asset_car_sample";
            mPhotosAdapter.setTipText("行驶证示例");
        }
        mPhotosAdapter.setTextColor(Color.parseColor("#666666"));
        sPm.setOriginalPath(path);
        StatefulPhotoModel sp = new StatefulPhotoModel(sPm);
        // Inserted at index 0 after any saved photos, so the sample always sits first and the
        // loops below start at PLACEHOLDER_SAMPLE_COUNT.
        mPhotosAdapter.add(0, sp);

        // Example: sample plus two saved photos gives 3, which equals getMaxCount, so no tile;
        // with one saved photo the count is 2 < 3, so the tile is appended.
        if (isNeedAddSpm()) {
            mPhotosAdapter.add(addSpm);
        }

        mGvPhotos.setOnItemClickListener(this);
    }

    private boolean isNeedAddSpm() {
        // The count includes the sample and, if present, the add tile.
        return mPhotosAdapter.getCount() < getMaxCount();
    }

    @Override
    protected void setWatermark(StatefulPhotoModel statefulPhotoModel) {
        statefulPhotoModel.setNeedWatermark(true);
    }

    /**
     * The position is an adapter index, because preview builds its list with the sample at 0 just
     * like the adapter. Example: sample plus two photos, delete one, leaves 2 < 3 with no tile, so
     * the tile returns.
     */
    public void onEventMainThread(AddPreviewDeleteEvent event){
        mPhotosAdapter.remove(event.getPosition());
        if(mPhotosAdapter.getCount() < getMaxCount() && !mPhotosAdapter.contains(addSpm)){
            mPhotosAdapter.add(addSpm);
        }
    }

    /**
     * 图片列表的最大条目数(包括示例图片)
     */
    @Override
    public int getMaxCount() {
        // 2 + 1 = 3 items: two photos plus the sample.
        return MAX_COUNT+PLACEHOLDER_SAMPLE_COUNT;
    }

    @OnClick({R.id.rl_state, R.id.tv_num,R.id.tv_left, R.id.tv_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                uploadCertPhoto();
                break;
            case R.id.rl_state:
                // Chooses the same array that setTitle loaded into states, so the dialog index
                // matches states.
                if (type.equals(HOUSE_AUTH)) {
                    if(MYApplication.getInstance().getLoginUser().getGender() == 0){
                        showSelectDialog(R.array.male_house_state, R.id.tv_state);
                    }else {
                        showSelectDialog(R.array.female_house_state, R.id.tv_state);
                    }
                } else {
                    showSelectDialog(R.array.car_state, R.id.tv_state);
                }
                break;
            case R.id.tv_num:
                // The count dialog always lists house_num items, while the text shown comes from
                // nums.
                showSelectDialog(R.array.house_num, R.id.tv_num);
                break;
            default:
                break;
        }
    }


    /**
     * itemsId selects the branch that interprets the choice; viewId selects which text view
     * receives it.
     */
    private void showSelectDialog(@ArrayRes final int itemsId, final int viewId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(itemsId,checkItemPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkItemPosition = which;
                tv_state_tip.setVisibility(View.INVISIBLE);
                // The inner switch breaks only out of itself; the outer break after it ends the
                // tv_state case.
                switch (viewId) {
                    case R.id.tv_state:
                    switch (itemsId) {
                    case R.array.car_state:
                        tv_state.setText(states[which]);
                        // Car indices 0 to 3 show the count and reset it to 1; any later index
                        // hides it and sends 0.
                        if (which == 0||which == 1||which == 2||which == 3) {
                            tv_num.setText("1");
                            tv_num.setVisibility(View.VISIBLE);
                        } else {
                            tv_num.setVisibility(View.GONE);
                            tv_num.setText("0");
                        }
                        break;
                    case R.array.female_house_state:
                    case R.array.male_house_state:
                        tv_state.setText(states[which]);
                        // House indices 0 to 3 show the count at 1; index 4 hides it but keeps 1;
                        // later indices hide it and send 0.
                        if (which == 0 ||which ==1||which==2||which==3) {
                            tv_num.setText("1");
                            tv_num.setVisibility(View.VISIBLE);
                        } else if (which == 4) {
                            tv_num.setVisibility(View.GONE);
                            tv_num.setText("1");
                        }else {
                            tv_num.setVisibility(View.GONE);
                            tv_num.setText("0");
                        }
                        break;
                    }
                    break;
                    case R.id.tv_num:
                        tv_num.setText(nums[which]);
                        break;
                }
                // No confirm button exists, so a single tap both applies the choice and closes the
                // dialog.
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.show();
        dialog.show();
    }

    @Override
    public void uploadCertPhoto() {
        if (validate()) {
            // Only the sample and the tile are present, so there are no user photos: upload is
            // skipped and commitData receives a null list.
            if (mPhotosAdapter.getCount() == PLACEHOLDER_SAMPLE_COUNT+PLACEHOLDER_ADD_ICON_COUNT && mPhotosAdapter.contains(addSpm)) {
                mUploadPhotos = null;
                commitData();
            } else {
                mUploadPhotos = new ArrayList<>();
                int count = mPhotosAdapter.getCount();
                // Excludes the trailing tile. Example: sample, one photo and tile give 3, so count
                // is 2 and the loop visits only index 1.
                if (mPhotosAdapter.contains(addSpm)) {
                    count = mPhotosAdapter.getCount() - PLACEHOLDER_ADD_ICON_COUNT;
                }
                List<StatefulPhotoModel> photos = mPhotosAdapter.getData();
                //跳过示例图片
                for (int i = PLACEHOLDER_SAMPLE_COUNT; i < count; i++) {
                    // Saved server photos are replaced by the file in the image loader's disk
                    // cache; if any is not cached, the whole submission stops with a toast.
                    if (photos.get(i).getPhotoModel().getOriginalPath().startsWith("http")) {
                        File target = ImageLoader.getInstance().getDiskCache().get(photos.get(i).getPhotoModel().getOriginalPath());
                        if (target != null && target.exists()) {
                            PhotoModel pm = new PhotoModel();
                            pm.setOriginalPath(target.getPath());
                            StatefulPhotoModel spm = new StatefulPhotoModel(pm);
                            mUploadPhotos.add(spm);
                        } else {
                            ToastUtil.showToast(this, "图片加载失败，请重试");
                            return;
                        }
                    } else {
                        // Local photos are passed on as the adapter's own objects.
                        mUploadPhotos.add(photos.get(i));
                    }
                }
                // Results return through uploadCertPhotoSuccess.
                presenter.uploadPhoto(mUploadPhotos);
            }
        }
    }

    @Override
    protected StatefulPhotoModel getAddPhotoModel() {
        PhotoModel photoMode = new PhotoModel();
        String addpath = "drawable:my_auth_add_photo";
        photoMode.setOriginalPath(addpath);
        StatefulPhotoModel addSpm = new StatefulPhotoModel(photoMode);
        addSpm.setNeedWatermark(false);
        return addSpm;
    }

    /**
     * Photos are required only for states outside the listed no-ownership labels, and only when
     * the adapter holds just the sample and the tile (count 2). Any other type value skips both
     * checks.
     */
    private boolean validate() {
        boolean state = false;
        String stateS = tv_state.getText().toString().trim();
        if (type.equals(HOUSE_AUTH)) {
            if (!stateS.equals("计划购房") && !stateS.equals("暂无购房能力")&& !stateS.equals("租房")&&!stateS.equals("和父母合住")) {
                if (mPhotosAdapter.getCount() == PLACEHOLDER_SAMPLE_COUNT+PLACEHOLDER_ADD_ICON_COUNT) {
                    ToastUtil.showToast(this, "请上传房产证，以便我们更好的核实！");
                    return state;
                }
            }
        } else if (type.equals(CAR_AUTH)) {
            if (!stateS.equals("暂无购车能力") && !stateS.equals("计划购车") && !stateS.equals("摇号中")) {
                if (mPhotosAdapter.getCount() == PLACEHOLDER_SAMPLE_COUNT+PLACEHOLDER_ADD_ICON_COUNT) {
                    ToastUtil.showToast(this, "请上传车辆证明，以便我们更好的核实！");
                    return state;
                }
            }
        }
        return true;

    }

    @Override
    public void uploadCertPhotoSuccess() {
        // Continues only when isUploadFinish is true for mUploadPhotos; then it commits if
        // isAllUploaded is also true, and otherwise only dismisses the waiting dialog.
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
        String disc = et_disc.getText().toString().trim();
        // If no upload ran, mUploadPhotos is null.
        String pic = SystemUtil.buildPicJson(mUploadPhotos);
        // Sent with the form type, count, description, picture JSON and brand in the order the
        // presenter takes them.
        String carState = tv_state.getText().toString().trim();
        String carNum = tv_num.getText().toString().trim();
        presenter.commitData(type, carState, carNum, disc, pic, tv_car_brand.getText().toString().trim());
    }

    @Override
    public void commitDataSuccess() {
        dismissWaitingDialog();
        String carState = tv_state.getText().toString();
        boolean state = true;
        // Only the three car no-ownership labels suppress the toast; house labels never match
        // here, so house submissions always show it.
        if ("暂无购车能力".equals(carState) || "摇号中".equals(carState) || "计划购车".equals(carState)) {
            state = false;
        }
        if (state) {
            ToastUtil.showToast(this, R.string.commit_success_need_check);
        }
        // 2 and 3 match the house and car indices used in the authList switch below.
        if(type.equals(HOUSE_AUTH)){
            EventBus.getDefault().post(new AuthPassEvent(2));
        }else {
            EventBus.getDefault().post(new AuthPassEvent(3));
        }

        // Takes the head of the queue and passes on the rest. Example: [3, 0] opens car
        // certification with [0] and finishes this screen. An index outside 0 to 3 leaves this
        // activity open.
        if (authList != null && !authList.isEmpty()) {
            int index = authList.get(0);
            authList.remove(0);
            switch (index) {
                case 0:
                    Navigetor.navigateToIdentityAuthenticationWithParams(this, authList);
                    finish();
                    break;
                case 1:
                    Navigetor.navigateToDegreeAuthenticationWithParams(this, authList);
                    finish();
                    break;
                case 2:
                    Navigetor.navigateToHouseAuthenticationWithParams(this, HOUSE_AUTH, authList);
                    finish();
                    break;
                case 3:
                    Navigetor.navigateToHouseAuthenticationWithParams(this, CAR_AUTH, authList);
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
        // Matches the register call in init, so events stop once the activity is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUploadErrorClick(StatefulPhotoModel photoModel) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tile is the last item. Example: sample, one photo and tile give a count of 3, so
        // tapping position 2 opens the picker.
        if (position == mPhotosAdapter.getCount() - PLACEHOLDER_ADD_ICON_COUNT && mPhotosAdapter.contains(addSpm)) {
            hideKeyBoard();
            // Remaining slots: 2 - count + 1 + 1, which gives 1 when the count is 3 and 2 when
            // only the sample and tile (count 2) exist.
            showSelectPicWindow(MAX_COUNT - mPhotosAdapter.getCount() + PLACEHOLDER_ADD_ICON_COUNT+1);
        } else {
            preview(position);
        }
    }

    @Override
    protected void preview(int currentPosition) {
        Bundle bundle = new Bundle();
        photoModels = new ArrayList<>();
        int count = mPhotosAdapter.getCount();
        if (mPhotosAdapter.contains(addSpm)) {
            count = mPhotosAdapter.getCount() - PLACEHOLDER_ADD_ICON_COUNT;
        }
        String path;
        if(type.equals(HOUSE_AUTH)){
            path ="drawable:mine_auth_house_sample_big";
        } else{
            path ="drawable:mine_asset_car_sample";
        }
        PhotoModel photoModel = new PhotoModel();
        photoModel.setOriginalPath(path);
        MYPhotoModel photoModels1 = Mapper.tranlateToMYPhotoModel(photoModel);
        photoModels1.setNeedWatermark(false);
        photoModels.add(photoModels1);
        // Copies only user photos, skipping the sample and the trailing tile, each marked for a
        // watermark.
        for (int i = PLACEHOLDER_SAMPLE_COUNT; i < count; i++) {
            MYPhotoModel photoModel1 = Mapper.tranlateToMYPhotoModel(mPhotosAdapter.getData().get(i).getPhotoModel());
            photoModel1.setNeedWatermark(true);
            photoModels.add(photoModel1);
        }
        bundle.putSerializable("photos", photoModels);
        bundle.putSerializable("position", currentPosition);
        bundle.putInt("type", 1);
        CommonUtils.launchActivity(this, MYPhotoPreviewActivity.class, bundle);
    }

}
