/*
 * Identity verification screen where the user supplies a single ID-card photo, uploads it through
 * IdentityAuthPresenter and then commits it. init fills the photo grid from an IdentityInfo extra
 * and adds the add-photo cell when there is room. It also decides from isPassed and the caller
 * which controls to show. On submit, validate builds cards from the grid. The presenter uploads
 * cards and calls back uploadIdentityCardSuccess, then commitData and finally commitDataSuccess.
 * commitDataSuccess moves on to the next queued verification screen or returns to the caller.
 */
package com.mt.qualanex.module.register.view.impl;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BasePhotoActivity;
import com.mt.qualanex.module.main.bean.IdentityInfo;
import com.mt.qualanex.module.main.bean.Photo;
import com.mt.qualanex.module.mine.MYPhotoPreviewActivity;
import com.mt.qualanex.module.mine.bean.MYPhotoModel;
import com.mt.qualanex.module.mine.event.AddPreviewDeleteEvent;
import com.mt.qualanex.module.mine.event.AuthPassEvent;
import com.mt.qualanex.module.register.bean.StatefulPhotoModel;
import com.mt.qualanex.module.register.presenter.IdentityAuthPresenter;
import com.mt.qualanex.module.register.view.IdentityAuthView;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.Mapper;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.photoselector.model.PhotoModel;
import com.photoselector.util.CommonUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IdentityAuthenticationActivity extends BasePhotoActivity<IdentityAuthView, IdentityAuthPresenter> implements IdentityAuthView, AdapterView.OnItemClickListener {

    /**
     * The grid holds at most one real photo. When the photo is missing, the add-photo cell fills
     * that slot.
     */
    private static final int MAX_COUNT = 1;

    private static final int REQUEST_CODE_IDENTIFY_BACK = 1024;
    private static final int REQUEST_CODE_IDENTIFY_FRONT = 1025;
    private static final int REQUEST_CODE_SEL_PIC = 2024;
    private static final int REQUEST_CAMERA_PIC = 2025;
    public static final String INDETITY_INFO = "indentity_info";
    private PhotoModel imgFrontPhotoModel = null;
    private PhotoModel imgBackPhotoModel = null;
    @Bind(R.id.title_bar)
    View title_bar;
    @Bind(R.id.tv_sample_tip1)
    TextView tv_sample_tip1;
    @Bind(R.id.tv_auth_id_ignore)
    TextView tv_auth_id_ignore;
    @Bind(R.id.tv_commit)
    TextView tv_commit;

    /**
     * Rebuilt on every validate call and shared by the presenter upload, the upload-finished check
     * and commitData. It must not be replaced while an upload is running.
     */
    private List<StatefulPhotoModel> cards;
    /**
     * True only when the passed-in IdentityInfo reports authStatus 1. When true, the photo can
     * only be previewed and no add cell is offered.
     */
    boolean isPassed;
    /**
     * Verification steps still to run after this one, taken from the "auth" extra.
     * commitDataSuccess removes the first entry and passes the rest on.
     */
    private ArrayList<Integer> authList;

    DisplayImageOptions opts = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_add_id_photo)
            .showImageOnFail(R.drawable.my_add_id_photo)
            .showImageOnLoading(R.drawable.my_add_id_photo)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    @Override
    public void setTitle() {
        tvTitle.setText("身份认证");
        tvRight.setVisibility(View.GONE);
        // Colour value 0 is fully transparent, so the title bar takes on the background behind it.
        findViewById(R.id.title_bar).setBackgroundColor(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("auth")) {
            // Read before init, because commitDataSuccess needs the list and init does not touch
            // it.
            authList = (ArrayList<Integer>) getIntent().getSerializableExtra("auth");
        }
        setContentView(R.layout.register_activity_identity_authentication);
        // init runs after setContentView because it looks up layout views such as ll_ignore_auth
        // and the bound fields.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in init; without it the bus would keep delivering delete
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        EventBus.getDefault().register(this);
        IdentityInfo identityInfo = (IdentityInfo) getIntent().getSerializableExtra(INDETITY_INFO);
        isPassed = false;
        mPhotosAdapter.setTextColor(Color.parseColor("#ff000000"));
        if (identityInfo != null) {
            List<Photo> photos = identityInfo.getIdentityPhotos();

            if (photos != null && !photos.isEmpty()) {
                List<StatefulPhotoModel> photoModels = new ArrayList<>();
                for (Photo p : photos) {
                    PhotoModel photoModel = new PhotoModel();
                    // Existing photos keep their remote URL as the path. validate later swaps it
                    // for the image loader's disk-cache file before upload.
                    photoModel.setOriginalPath((p.getImg().getUrl()));
                    StatefulPhotoModel statefulPhotoModel = new StatefulPhotoModel(photoModel);
                    statefulPhotoModel.setNeedWatermark(true);
                    photoModels.add(statefulPhotoModel);
                }
                mPhotosAdapter.addAll(photoModels);
            }

            //是否已经通过实名认证
            if (identityInfo.getAuth() != null && identityInfo.getAuth().getAuthStatus() == 1) {
                isPassed = true;
            }
        }

        if (isPassed) {
            tvRight.setVisibility(View.GONE);
        }
        // The add cell is offered only when the grid is empty and the identity is not yet
        // verified.
        if (mPhotosAdapter.getCount() < 1 && !isPassed) {
            mPhotosAdapter.add(addSpm);
        }
        LogUtils.e("IdentityAuthenticationActivity", "IDENTITY_STATUS: " + readPreference("identity_status", "0"));

        // When opened from PersonalInfoFragment the skip option is hidden, and submit is shown
        // only while unverified. Any other caller sees the skip row.
        if ("PersonalInfoFragment".equals(getIntent().getStringExtra("intent_from"))) {
            findViewById(R.id.ll_ignore_auth).setVisibility(View.GONE);
            if (isPassed) {
                tv_commit.setVisibility(View.GONE);
            } else {
                tv_commit.setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.ll_ignore_auth).setVisibility(View.VISIBLE);
        }
        mPhotosAdapter.setNeedText(false);
        mGvPhotos.setOnItemClickListener(this);
        showOrHideGv();
    }

    @Override
    public int getAdapterLayout() {
        return R.layout.item_photo_identity_auth;
    }

    @Override
    protected void setWatermark(StatefulPhotoModel statefulPhotoModel) {
        statefulPhotoModel.setNeedWatermark(true);
    }

    @Override
    protected StatefulPhotoModel getAddPhotoModel() {
        PhotoModel photoModel = new PhotoModel();
        // The "drawable:" path marks this entry as the add-photo cell. It is never watermarked,
        // unlike real ID photos.
        photoModel.setOriginalPath("drawable:base_profile_id_auth_photo_add");
        StatefulPhotoModel addSpm = new StatefulPhotoModel(photoModel);
        addSpm.setNeedWatermark(false);
        return addSpm;
    }

    /**
     * Handles a delete done in the preview screen. Example: with one photo, removing position 0
     * leaves count 0, which is below 1, so the add cell comes back.
     */
    public void onEventMainThread(AddPreviewDeleteEvent event) {
        mPhotosAdapter.remove(event.getPosition());
        if (mPhotosAdapter.getCount() < getMaxCount() && !mPhotosAdapter.contains(addSpm)) {
            mPhotosAdapter.add(addSpm);
        }
        showOrHideGv();
    }

    @Override
    public int getMaxCount() {
        return MAX_COUNT;
    }

    @NonNull
    @Override
    public IdentityAuthPresenter createPresenter() {
        return new IdentityAuthPresenter();
    }

    @OnClick({R.id.tv_auth_id_ignore, R.id.tv_commit, R.id.tv_left, R.id.tv_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_commit:
                uploadIdentityCard();
                break;
            // Skipping stores identity_status "0" and goes on to the certificate application
            // screen without uploading. tv_right matches no case and does nothing.
            case R.id.tv_auth_id_ignore:
                writePreference("identity_status", "0");
                Navigetor.navigateToApply4Cert(this);
                break;
            default:
                break;
        }
    }


    @Override
    public void uploadIdentityCard() {
        if (validate()) {
            // cards is filled only when validate returns true, so the presenter never gets a list
            // from a failed check.
            presenter.uploadPhoto(cards);
        }
    }

    private boolean validate() {
        boolean validate = true;
        cards = new ArrayList<>();
        if (mPhotosAdapter.getCount() == 0) {
            ToastUtil.showToast(IdentityAuthenticationActivity.this, "请上传身份证照片");
            validate = false;
        } else if (mPhotosAdapter.getCount() == 1 && mPhotosAdapter.contains(addSpm)) {
            ToastUtil.showToast(IdentityAuthenticationActivity.this, "请上传身份证照片");
            validate = false;
        } else {
            List<StatefulPhotoModel> photoModels = mPhotosAdapter.getData();
            int itemCount = mPhotosAdapter.getCount();
            // The add cell is left out by shortening the loop, which assumes it sits last in the
            // adapter.
            if (mPhotosAdapter.contains(addSpm)) {
                itemCount = mPhotosAdapter.getCount() - 1;
            }
            for (int i = 0; i < itemCount; i++) {
                // Remote photos cannot be uploaded by URL, so the cached local file is used
                // instead. If the image was never cached, validation fails and cards may be left
                // part-filled.
                if (photoModels.get(i).getPhotoModel().getOriginalPath().startsWith("http")) {
                    File file = ImageLoader.getInstance().getDiskCache().get(photoModels.get(i).getPhotoModel().getOriginalPath());
                    if (file != null && file.exists()) {
                        PhotoModel photoModel = new PhotoModel();
                        photoModel.setOriginalPath(file.getPath());
                        StatefulPhotoModel photo = new StatefulPhotoModel(photoModel);
                        cards.add(photo);
                    } else {
                        ToastUtil.showToast(IdentityAuthenticationActivity.this, "图片加载失败，请重试");
                        return false;
                    }
                } else {
                    cards.add(photoModels.get(i));
                }
            }
        }
        return validate;
    }

    @Override
    public void uploadIdentityCardSuccess() {
        // Commits only when every upload in cards has finished and all succeeded. If some finished
        // with failures, the waiting dialog is closed and nothing is committed.
        if (isUploadFinish(cards)) {
            if (isAllUploaded(cards)) {
                commitData();
            } else {
                dismissWaitingDialog();
            }
        }
    }

    @Override
    public void commitData() {
        String photos = SystemUtil.buildPicJson(cards);

        // Only the photo JSON built from cards is sent; the other four arguments are empty
        // strings.
        presenter.commitData("", "", "", photos, "");
    }

    @Override
    public void commitDataSuccess(IdentityInfo identityInfo) {
        dismissWaitingDialog();
        // Records a passed identity and posts AuthPassEvent so other subscribers can pick up the
        // new IdentityInfo.
        writePreference("identity_status", "1");
        String from = getIntent().getStringExtra("intent_from");
        AuthPassEvent authPassEvent = new AuthPassEvent(0);
        authPassEvent.setIdentityInfo(identityInfo);
        EventBus.getDefault().post(authPassEvent);
        // With a queue, the first step picks the next screen: 1 is degree, 2 is job, 3 is house
        // with "car_auth". Example: [2,1] opens job verification with [1], and this screen
        // finishes in every case, even for an empty list or unknown code.
        if (authList != null) {
            if (!authList.isEmpty()) {
                int nextAuth = authList.get(0);
                authList.remove(0);
                switch (nextAuth) {
                    case 1:
                        Navigetor.navigateToDegreeAuthenticationWithParams(this, authList);
                        break;
                    case 2:
                        Navigetor.navigateToJobAuthenticationWithParams(this, authList);
                        break;
                    case 3:
                        Navigetor.navigateToHouseAuthenticationWithParams(this, "car_auth", authList);
                        break;
                    default:
                        break;
                }
            }
            finish();
            return;
        }
        if ("PersonalInfoFragment".equals(from)) {
            setResult(RESULT_OK);
            finish();
        } else {
            // Without a queue, a PersonalInfoFragment caller gets RESULT_OK. Any other caller is
            // sent to certificate application, and this screen stays in the back stack.
            Navigetor.navigateToApply4Cert(this);
        }
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void showError(String msg) {
        // Closes the dialog opened by showLoading so a failed request does not leave it showing.
        dismissWaitingDialog();
        ToastUtil.showToast(IdentityAuthenticationActivity.this, msg);
    }

    @Override
    public void onUploadErrorClick(StatefulPhotoModel item) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isPassed) {
            if (position == mPhotosAdapter.getCount() - 1 && mPhotosAdapter.contains(addSpm)) {
                hideKeyBoard();
                // The add cell is counted in getCount. With only the add cell present, 1 - 1 + 1
                // allows picking exactly one photo.
                showSelectPicWindow(MAX_COUNT - mPhotosAdapter.getCount() + 1);
            } else {
                preview(position);
            }
        } else {
            preview(position);
        }
    }

    @Override
    protected void preview(int position) {
        Bundle bundle = new Bundle();
        // The preview list leaves out the add cell in the same way validate does, so position
        // matches the real photo indexes.
        photoModels = new ArrayList<>();
        int itemCount = mPhotosAdapter.getCount();
        if (mPhotosAdapter.contains(addSpm)) {
            itemCount = mPhotosAdapter.getCount() - 1;
        }
        for (int i = 0; i < itemCount; i++) {
            MYPhotoModel photoModel = Mapper.tranlateToMYPhotoModel(mPhotosAdapter.getData().get(i).getPhotoModel());
            photoModel.setNeedWatermark(true);
            photoModels.add(photoModel);
        }
        bundle.putSerializable("photos", photoModels);
        bundle.putSerializable("position", position);
        if (isPassed) {
            // canDelete is set to 1 only for a verified identity; type 1 is always sent to
            // MYPhotoPreviewActivity.
            bundle.putInt("canDelete", 1);
        }
        bundle.putInt("type", 1);
        CommonUtils.launchActivity(this, MYPhotoPreviewActivity.class, bundle);
    }
}
