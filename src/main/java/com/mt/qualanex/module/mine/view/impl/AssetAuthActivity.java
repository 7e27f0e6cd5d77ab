/*
 * Screen for submitting a house or car ownership claim, chosen by the TYPE_AUTH extra. The claim
 * has a purchase state, a count, a location, a description and proof photos. setTitle loads the
 * state and count option arrays. init fills the form from an existing record when one is passed,
 * and lays out the photo grid as a sample tile at index 0, then user photos, then an add tile
 * while there is room. Submitting checks the state against the photo count, uploads local copies
 * of the photos through the presenter, and commits the form once the uploads report done. On
 * success it posts an AuthPassEvent and moves on to the next queued authentication screen, if
 * there is one.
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
import com.mt.qualanex.common.dialog.WheelViewLocationDialog;
import com.mt.qualanex.common.event.WheelViewEvent;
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

public class AssetAuthActivity extends BasePhotoActivity<HouseAuthView, HouseAuthPresenter> implements HouseAuthView, AdapterView.OnItemClickListener {

    private static final int REQUEST_CODE_ALBUM = 1024;

    /**
     * Number of photos the user may add. getMaxCount adds the sample tile to this, which gives a
     * grid limit of 3 counted tiles.
     */
    private static final int MAX_COUNT = 2;
    private static final int PLACEHOLDER_ADD_ICON_COUNT = 1;
    private static final int PLACEHOLDER_SAMPLE_COUNT = 1;

    private static final int REQUEST_CAMERA_PIC = 0x000007E9;

    private Uri cameraImageUri;
    /**
     * Photos handed to the presenter by uploadCertPhoto. uploadCertPhotoSuccess checks their
     * progress, and commitData turns them into the picture JSON.
     */
    private List<StatefulPhotoModel> mUploadPhotos;

    @Bind(R.id.tv_state)
    TextView tv_state;

    @Bind(R.id.tv_num)
    TextView tv_num;

    @Bind(R.id.tv_house_location)
    TextView tv_house_location;

    @Bind(R.id.et_disc)
    EditText et_disc;

    @Bind(R.id.tv_auth_type_subtitles)
    TextView tv_auth_type_subtitles;

    @Bind(R.id.tv_auth_type)
    TextView tv_auth_type;
    @Bind(R.id.tv_state_tip)
    TextView tv_state_tip;


    /**
     * Intent extra key that holds HOUSE_AUTH or CAR_AUTH. setTitle, init and preview treat any
     * value other than HOUSE_AUTH as a car claim.
     */
    public static final String TYPE_AUTH = "type_auth";

    private String type;
    /**
     * Option labels for the state picker. setTitle fills them from the same array resource the
     * picker dialog shows, so states[which] is the label the user tapped.
     */
    private String[] states;
    private String[] nums;
    /**
     * Values for TYPE_AUTH. They are also passed to Navigetor to open this screen for a house or
     * car claim.
     */
    public static final String HOUSE_AUTH = "house_auth";
    public static final String CAR_AUTH = "car_auth";
    WheelViewLocationDialog wheelViewLocationDialog;


    /**
     * Reads type, so it throws NullPointerException if the intent lacked TYPE_AUTH. For houses the
     * state list depends on the logged-in user's gender, where 0 selects the male array. The first
     * option is shown as the initial state.
     */
    @Override
    public void setTitle() {
        if (type.equals(HOUSE_AUTH)) {
            tvTitle.setText("房产认证");
            if (MYApplication.getInstance().getLoginUser().getGender() == 0) {
                states = getResources().getStringArray(R.array.male_house_state);
            } else {
                states = getResources().getStringArray(R.array.female_house_state);
            }
            tv_state.setText(states[0]);

            nums = getResources().getStringArray(R.array.house_num);
            tv_auth_type.setText("上传房产证或购房合同");
            tv_auth_type_subtitles.setText("异性缘提升5倍");
            et_disc.setHint("描述");
        } else {
            tvTitle.setText("车子认证");
            states = getResources().getStringArray(R.array.car_state);
            tv_state.setText(states[0]);
            nums = getResources().getStringArray(R.array.car_num);
            tv_auth_type.setText("上传行驶证或车辆购买证明");
            tv_auth_type_subtitles.setText("异性缘提升2倍");
            et_disc.setHint("您可以对您的座驾做适当的描述,如汽车品牌");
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
        // type must be set before init, which branches on it throughout.
        type = getIntent().getStringExtra(TYPE_AUTH);
        setContentView(R.layout.mine_activity_house_auth);
        init();
    }


    /**
     * One handler for all five bound clicks: tv_right submits, tv_left closes, and the other three
     * open pickers.
     */
    @OnClick({R.id.tv_left, R.id.tv_right, R.id.rl_state, R.id.tv_num, R.id.tv_house_location})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                uploadCertPhoto();
                break;
            // The gender test repeats the one in setTitle, so the dialog's array matches the one
            // stored in states.
            case R.id.rl_state:
                if (type.equals(HOUSE_AUTH)) {
                    if (MYApplication.getInstance().getLoginUser().getGender() == 0) {
                        showSelectDialog(R.array.male_house_state, R.id.tv_state);
                    } else {
                        showSelectDialog(R.array.female_house_state, R.id.tv_state);
                    }
                } else {
                    showSelectDialog(R.array.car_state, R.id.tv_state);
                }
                break;
            case R.id.tv_num:
                showSelectDialog(type.equals(HOUSE_AUTH) ? R.array.house_num : R.array.car_num, R.id.tv_num);
                break;

            case R.id.tv_house_location:
                showLocationDialog(R.id.tv_house_location);
                break;
        }
    }

    private void showLocationDialog(int id) {

        // Any open location dialog is dismissed before a new one is created, so at most one is
        // shown. Its result comes back as a WheelViewEvent.
        if (wheelViewLocationDialog != null)
            wheelViewLocationDialog.dismiss();
        wheelViewLocationDialog = new WheelViewLocationDialog();
        Bundle b = new Bundle();
        // args_type carries the id of the clicked view.
        b.putInt("args_type", id);
        b.putInt("args_group", 10);
        wheelViewLocationDialog.setArguments(b);
        wheelViewLocationDialog.show(getSupportFragmentManager(), "WheelViewLocationDialog");

    }

    /**
     * Row preselected in the picker. The state and count dialogs share it, so each opens at the
     * last row chosen in either. init sets it to the index of the stored state.
     */
    private int checkItemPosition;

    private void showSelectDialog(@ArrayRes final int itemsId, final int viewId) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Picking a row updates the target view and closes the dialog at once, so a single tap
        // confirms the choice.
        builder.setSingleChoiceItems(itemsId, checkItemPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkItemPosition = which;
                tv_state_tip.setVisibility(View.INVISIBLE);
                switch (viewId) {
                    case R.id.tv_state:
                        switch (itemsId) {
                            case R.array.male_house_state:
                            case R.array.female_house_state:
                                tv_state.setText(states[which]);
                                // Rows 0 to 3 make the count visible and reset it to 1. Row 4 of
                                // the house list hides the count but keeps 1. Any later row hides
                                // it with 0. For example, row 2 gives a visible "1".
                                if (which == 0 || which == 1 || which == 2 || which == 3) {
                                    tv_num.setText("1");
                                    tv_num.setVisibility(View.VISIBLE);
                                } else {
                                    if (which == 4) {
                                        tv_num.setVisibility(View.GONE);
                                        tv_num.setText("1");
                                    } else {
                                        tv_num.setVisibility(View.GONE);
                                        tv_num.setText("0");
                                    }
                                }
                                break;
                            // The car list has no row-4 case, so every row from 4 on hides the
                            // count and stores 0.
                            case R.array.car_state:
                                tv_state.setText(states[which]);
                                if (which == 0 || which == 1
                                        || which == 2 || which == 3) {
                                    tv_num.setText("1");
                                    tv_num.setVisibility(View.VISIBLE);
                                } else {
                                    tv_num.setVisibility(View.GONE);
                                    tv_num.setText("0");
                                }
                                break;
                        }

                        break;
                    case R.id.tv_num:
                        // setTitle loaded nums from the same array that was passed as itemsId, so
                        // the index lines up.
                        tv_num.setText(nums[which]);
                        break;
                }
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.show();
        dialog.show();
    }


    /**
     * True while the grid, sample tile included, holds fewer than 3 tiles. For example, the sample
     * plus one photo gives 2, so an add tile is appended.
     */
    private boolean isNeedAddSpm() {
        return mPhotosAdapter.getCount() < getMaxCount();
    }


    /**
     * Needs setTitle to have filled states first, because editing mode scans that array.
     */
    private void init() {
        checkItemPosition = 0;
        // Paired with the unregister in onDestroy. The two onEventMainThread methods receive
        // events only while registered.
        EventBus.getDefault().register(this);
        // The queue of remaining authentication codes, which commitDataSuccess walks after a
        // successful submit.
        if (getIntent().hasExtra("auth")) {
            authList = (ArrayList<Integer>) getIntent().getSerializableExtra("auth");
        }

        if (getIntent().hasExtra(EXTRA_INFO))
            extraInfo = getIntent().getSerializableExtra(EXTRA_INFO);

        // An existing record switches the form to editing: its fields are copied in and its stored
        // image URLs become grid photos. The record must be an IndustryInfo for houses or a
        // CarInfo for cars, or the cast throws ClassCastException.
        if (extraInfo != null) {
            if (type.equals(HOUSE_AUTH)) {
                IndustryInfo info = (IndustryInfo) extraInfo;
                tv_state.setText(info.getTitle());
                tv_state_tip.setVisibility(View.INVISIBLE);
                tv_num.setText(info.getNumber() + "");
                tv_house_location.setText(info.getDesc());
                // Preselects the row of the stored state. If the title matches no option,
                // checkItemPosition stays 0.
                for (int i = 0; i < states.length; i++) {
                    if (states[i].equals(info.getTitle())) {
                        checkItemPosition = i;
                        break;
                    }
                }
                // Follows the same rule as showSelectDialog, but by title instead of row. The four
                // listed titles keep the stored count visible, the single title tested next hides
                // it and keeps 1, and any other title hides it with 0.
                if (info.getTitle().equals("已购房") || info.getTitle().equals("已购房，按揭中") || info.getTitle().equals("父母帮助购房") || info.getTitle().equals("父母帮助购房，按揭中")) {
                    tv_num.setVisibility(View.VISIBLE);
                } else {
                    if (info.getTitle().equals("和父母合住")) {
                        tv_num.setVisibility(View.GONE);
                        tv_num.setText("1");
                    } else {
                        tv_num.setVisibility(View.GONE);
                        tv_num.setText("0");
                    }
                }
                et_disc.setText(info.getMark());
                // Existing photos are appended before the sample is inserted at index 0 below,
                // which shifts them to positions 1 and up.
                if (!info.getHouses().isEmpty()) {
                    for (int i = 0; i < info.getHouses().size(); i++) {
                        PhotoModel photoMode = new PhotoModel();
                        photoMode.setOriginalPath(info.getHouses().get(i).getImg().getUrl());
                        StatefulPhotoModel statefulPhotoModel = new StatefulPhotoModel(photoMode);
                        statefulPhotoModel.setNeedWatermark(true);
                        mPhotosAdapter.add(statefulPhotoModel);
                    }
                }
            } else {
                CarInfo info = (CarInfo) extraInfo;
                tv_state.setText(info.getTitle());
                tv_num.setText(info.getNumber() + "");
                for (int i = 0; i < states.length; i++) {
                    if (states[i].equals(info.getTitle())) {
                        checkItemPosition = i;
                        break;
                    }
                }
                // Same rule as the house branch, without the middle case. The four listed titles
                // keep the count visible, and others hide it with 0.
                if (info.getTitle().equals("已购车") || info.getTitle().equals("已购车，按揭中") || info.getTitle().equals("父母帮助购车") || info.getTitle().equals("父母帮助购车，按揭中")) {
                    tv_num.setVisibility(View.VISIBLE);
                } else {
                    tv_num.setVisibility(View.GONE);
                    tv_num.setText("0");
                }
                et_disc.setText(info.getMark());
                if (!info.getCars().isEmpty()) {
                    for (int i = 0; i < info.getCars().size(); i++) {
                        PhotoModel photoMode = new PhotoModel();
                        photoMode.setOriginalPath(info.getCars().get(i).getImg().getUrl());
                        StatefulPhotoModel statefulPhotoModel = new StatefulPhotoModel(photoMode);
                        statefulPhotoModel.setNeedWatermark(true);
                        mPhotosAdapter.add(statefulPhotoModel);
                    }
                }
            }

        } else {
            // For a new claim, the state field shows a prompt label and the count stays hidden
            // until a state is picked.
            tv_state.setText(type.equals(HOUSE_AUTH) ? "购房情况" : "购车情况");
            tv_num.setVisibility(View.GONE);
        }

        mPhotosAdapter.setNeedText(true);
        PhotoModel samplePm = new PhotoModel();
        String samplePath;
        if (type.equals(HOUSE_AUTH)) {
            samplePath = "drawable:mine_asset_house_sample";
            mPhotosAdapter.setTipText("房产证内页示例");
        } else {
            samplePath = "drawable:mine_asset_car_sample";
            mPhotosAdapter.setTipText("示例");
        }
        mPhotosAdapter.setTextColor(Color.parseColor("#666666"));
        samplePm.setOriginalPath(samplePath);
        StatefulPhotoModel sampleSpm = new StatefulPhotoModel(samplePm);
        // The sample goes to index 0, which the upload loop and preview skip by starting at 1.
        // With two existing photos the grid reaches 3 tiles, so no add tile is appended.
        mPhotosAdapter.add(0, sampleSpm);
        if (isNeedAddSpm())
            mPhotosAdapter.add(addSpm);
        mGvPhotos.setOnItemClickListener(this);
    }

    @Override
    protected void setWatermark(StatefulPhotoModel statefulPhotoModel) {
        statefulPhotoModel.setNeedWatermark(true);
    }

    /**
     * The event position is a grid index. It matches because preview also lists the sample first.
     * After a removal, the add tile is restored when the grid drops below 3 tiles and has none.
     */
    public void onEventMainThread(AddPreviewDeleteEvent event) {
        mPhotosAdapter.remove(event.getPosition());
        if (mPhotosAdapter.getCount() < getMaxCount() && !mPhotosAdapter.contains(addSpm)) {
            mPhotosAdapter.add(addSpm);
        }
    }

    /**
     * Equal values are shown once; otherwise both are joined with a hyphen, so "A" and "B" give
     * "A-B".
     */
    public void onEventMainThread(WheelViewEvent event) {
        if (event.getValue1().equals(event.getValue2())) {
            tv_house_location.setText(event.getValue1());
        } else {
            tv_house_location.setText(event.getValue1() + "-" + event.getValue2());
        }
    }

    @Override
    public int getMaxCount() {
        return MAX_COUNT + PLACEHOLDER_SAMPLE_COUNT;
    }


    @Override
    public void uploadCertPhoto() {
        if (!validate())
            return;

        // Two tiles that include the add tile means only the sample is present. Nothing is
        // uploaded, and the form is committed directly.
        if (mPhotosAdapter.getCount() == 2 && mPhotosAdapter.contains(addSpm)) {
            commitData();
            return;
        }
        mUploadPhotos = new ArrayList<>();
        // count leaves out a trailing add tile, and the loop starts at 1 to skip the sample. For
        // example, the sample and two photos give count 3, and indexes 1 and 2 are sent.
        int count = mPhotosAdapter.getCount();
        if (mPhotosAdapter.contains(addSpm))
            count = mPhotosAdapter.getCount() - 1;
        List<StatefulPhotoModel> statefulPhotoModels = mPhotosAdapter.getData();
        for (int i = 1; i < count; i++) {
            // A photo loaded from a URL is sent as ImageLoader's disk-cached file. If that file is
            // missing, the whole submission stops with a toast and nothing is uploaded.
            if (statefulPhotoModels.get(i).getPhotoModel().getOriginalPath().startsWith("http")) {
                File file = ImageLoader.getInstance().getDiskCache().get(statefulPhotoModels.get(i).getPhotoModel().getOriginalPath());
                if (file != null && file.exists()) {
                    PhotoModel photoModel = new PhotoModel();
                    photoModel.setOriginalPath(file.getPath());
                    StatefulPhotoModel newStatefulPhotoModel = new StatefulPhotoModel(photoModel);
                    mUploadPhotos.add(newStatefulPhotoModel);
                } else {
                    ToastUtil.showToast(this, "图片加载失败，请重试");
                    return;
                }
            } else {
                mUploadPhotos.add(statefulPhotoModels.get(i));
            }
        }
        // Results come back through uploadCertPhotoSuccess.
        presenter.uploadPhoto(mUploadPhotos);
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
     * A state outside the listed no-proof states needs at least one photo, so a grid of 2 tiles
     * (the sample plus the add tile) is rejected with a toast. A type that is neither HOUSE_AUTH
     * nor CAR_AUTH always passes.
     */
    private boolean validate() {
        String state = tv_state.getText().toString().trim();
        if (type.equals(HOUSE_AUTH)) {
            if (!state.equals("计划购房") && !state.equals("暂无购房能力") && !state.equals("租房") && !state.equals("和父母合住")) {
                if (mPhotosAdapter.getCount() == 2) {
                    ToastUtil.showToast(this, "请上传房产证，以便我们更好的核实！");
                    return false;
                }
            }
        } else if (type.equals(CAR_AUTH)) {
            if (!state.equals("暂无购车能力") && !state.equals("计划购车") && !state.equals("摇号中")) {
                if (mPhotosAdapter.getCount() == 2) {
                    ToastUtil.showToast(this, "请上传车辆证明，以便我们更好的核实！");
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public void uploadCertPhotoSuccess() {
        // Runs as uploads report back. Once the base class's isUploadFinish says the list is done,
        // it commits, or only closes the waiting dialog when isAllUploaded is false.
        if (isUploadFinish(mUploadPhotos)) {
            if (isAllUploaded(mUploadPhotos))
                commitData();
            else
                dismissWaitingDialog();
        }
    }

    @Override
    public void commitData() {
        // Reads the current form values. pics is built from mUploadPhotos as the last
        // uploadCertPhoto call left it.
        String disc = et_disc.getText().toString().trim();
        String pics = SystemUtil.buildPicJson(mUploadPhotos);
        String state = tv_state.getText().toString().trim();
        String num = tv_num.getText().toString().trim();

        presenter.commitData(type, state, num, disc, pics, tv_house_location.getText().toString());
    }

    @Override
    public void commitDataSuccess() {
        dismissWaitingDialog();
        String state = tv_state.getText().toString();
        // The review toast is skipped for the four listed house states that need no proof, and any
        // other state shows it.
        boolean showToast = !("和父母合住".equals(state) || "计划购房".equals(state) || "暂无购房能力".equals(state) || "租房".equals(state));
        if (showToast)
            ToastUtil.showToast(this, R.string.commit_success_need_check);

        int nextAuth;

        // The codes 2 and 3 match the house and car cases of the switch below.
        if (type.equals(HOUSE_AUTH))
            EventBus.getDefault().post(new AuthPassEvent(2));
        else
            EventBus.getDefault().post(new AuthPassEvent(3));
        // authList acts as a queue: its head code picks the next screen, that screen receives the
        // rest, and this one finishes. For example, [0, 3] opens identity authentication with [3].
        // A code outside 0 to 3 is removed, but then the screen neither navigates nor finishes.
        if (authList != null && !authList.isEmpty()) {
            nextAuth = authList.get(0);
            authList.remove(0);
            switch (nextAuth) {
                case 0:
                    Navigetor.navigateToIdentityAuthenticationWithParams(this, authList);
                    finish();
                    break;
                case 1:
                    Navigetor.navigateToDegreeAuthenticationWithParams(this, authList);
                    finish();
                    break;
                case 2:
                    Navigetor.navigateToHouseAuthenticationWithParams(this, AssetAuthActivity.HOUSE_AUTH, authList);
                    finish();
                    break;
                case 3:
                    Navigetor.navigateToHouseAuthenticationWithParams(this, AssetAuthActivity.CAR_AUTH, authList);
                    finish();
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

    /**
     * Closes the waiting dialog opened by showLoading before it shows the message.
     */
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
        // When present, the add tile is in the last position. The picker limit is MAX_COUNT -
        // count + 2. For example, a grid of the sample and the add tile (count 2) allows 2 photos,
        // and the sample, one photo and the add tile allow 1.
        if (position == mPhotosAdapter.getCount() - 1 && mPhotosAdapter.contains(addSpm)) {
            hideKeyBoard();
            showSelectPicWindow(MAX_COUNT - mPhotosAdapter.getCount() + PLACEHOLDER_SAMPLE_COUNT + 1);
        } else {
            preview(position);
        }
    }

    private ArrayList<Integer> authList;

    public static final String EXTRA_INFO = "extra_info";

    private Object extraInfo;

    /**
     * Rebuilds the preview list with a sample first, using the larger image for houses, followed
     * by the user photos from index 1 up to the add tile. Because both lists start with a sample,
     * position indexes them alike.
     */
    @Override
    protected void preview(int position) {
        Bundle bundle = new Bundle();
        photoModels = new ArrayList<>();
        int count = mPhotosAdapter.getCount();
        if (mPhotosAdapter.contains(addSpm))
            count = mPhotosAdapter.getCount() - 1;

        String samplePath;
        if (type.equals(HOUSE_AUTH)) {
            samplePath = "drawable:mine_auth_house_sample_big";
        } else {
            samplePath = "drawable:mine_asset_car_sample";
        }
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
