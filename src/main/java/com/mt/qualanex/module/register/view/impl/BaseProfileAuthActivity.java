/*
 * Collects a nickname, gender, planned marriage time and up to two identity photos, then uploads
 * the photos and submits the profile. On start, init fills the form and the photo grid from the
 * cached user info and appends the "add" placeholder tile when there is room. Tapping commit runs
 * validate, which also builds the request, and then uploadPhoto. As upload callbacks arrive,
 * onUploadPhotosSuccess waits until every photo has finished and then calls commitData.
 * onCommitDataSuccess then chooses the next screen from stored preference flags. Pickers and
 * preview deletions report back through EventBus handlers that update the fields or the grid.
 */
package com.mt.qualanex.module.register.view.impl;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BasePhotoActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.common.dialog.GenderSelectDialogFragment;
import com.mt.qualanex.common.dialog.WheelViewDialog;
import com.mt.qualanex.common.event.FinishActivityEvent;
import com.mt.qualanex.common.event.WheelViewEvent;
import com.mt.qualanex.module.main.bean.Photo;
import com.mt.qualanex.module.mine.MYPhotoPreviewActivity;
import com.mt.qualanex.module.mine.bean.MYPhotoModel;
import com.mt.qualanex.module.mine.event.AddPreviewDeleteEvent;
import com.mt.qualanex.module.mine.event.LogoutEvent;
import com.mt.qualanex.module.register.AbodeDialogFragment;
import com.mt.qualanex.module.register.ContentSeleteFragment;
import com.mt.qualanex.module.register.bean.StatefulPhotoModel;
import com.mt.qualanex.module.register.dialog.BaseProfileAuthDialog;
import com.mt.qualanex.module.register.dialog.DialogParams;
import com.mt.qualanex.module.register.presenter.BaseProfileAuthPresenter;
import com.mt.qualanex.module.register.request.PersonProfileRequest;
import com.mt.qualanex.module.register.view.BaseProfileAuthView;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.EventUtil;
import com.mt.qualanex.utils.Mapper;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;
import com.photoselector.util.CommonUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Function:基本资料和身份认证 合成一体
 */
public class BaseProfileAuthActivity extends BasePhotoActivity<BaseProfileAuthView, BaseProfileAuthPresenter> implements BaseProfileAuthView, AdapterView.OnItemClickListener, DatePickerDialog.OnDateSetListener {
    @Bind(R.id.et_nickname)
    EditText et_nickname;
    @Bind(R.id.tv_gender)
    TextView tv_gender;
    @Bind(R.id.iv_sample_photo_2)
    ImageView iv_sample_photo_2;
    @Bind(R.id.tv_photo_tip)
    TextView tv_photo_tip;
    @Bind(R.id.tv_plan_marry_time)
    TextView tv_plan_marry_time;
    /**
     * Built afresh by each successful validate() and read later by commitData(), so commit relies
     * on the most recent validation having passed.
     */
    private PersonProfileRequest request;
    /**
     * The photos sent in the current upload round. onUploadPhotosSuccess checks completion against
     * this list, and commitData serialises it.
     */
    List<StatefulPhotoModel> uploadPhotoModels = new ArrayList<>();
    private AbodeDialogFragment abodeDialog;
    private static final int MAX_COUNT = 2;
    /**
     * Snapshot of the nickname before each edit, which the watcher restores or trims when the new
     * text is rejected.
     */
    private String beforeTextChanged;
    BaseProfileAuthDialog dialog;
    private ContentSeleteFragment dialogFragment;
    private boolean genderTip = true;

    @Override
    public void setTitle() {
        tvTitle.setText("身份认证");
        tvRight.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public BaseProfileAuthPresenter createPresenter() {
        return new BaseProfileAuthPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity_base_profile_auth);
        init();
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted so leaving this screen always goes through the confirm dialog.
        // Confirming it logs out instead of returning to the previous screen.
        showConfirmDialog();
    }

    private void showConfirmDialog() {
        EventUtil.Register.back(this);
        // A new dialog is created on every call, and the field keeps only the latest one for the
        // left button to dismiss.
        dialog = new BaseProfileAuthDialog();
        dialog.show(getSupportFragmentManager(), "BaseProfileAuthDialog");
        DialogParams params = new DialogParams();
        params.setMsg(getString(R.string.base_profile_auth_msg));
        params.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        params.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MYApplication.getInstance().logout();
                Navigetor.navigateToStart(BaseProfileAuthActivity.this);
            }
        });
        dialog.setDialogParams(params);
    }

    private void init() {
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers only
        // receive events while the activity exists.
        EventBus.getDefault().register(this);
        et_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // Captures the text before the change so a rejected edit can be reverted to it.
                beforeTextChanged = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //处理表情
                if (!TextUtils.isEmpty(s.toString())) {
                    // Calling setText inside the watcher fires the watcher again with the
                    // replacement text, so each correction is re-validated in turn.
                    if (CommonUtil.containsEmoji(s.toString())) {
                        et_nickname.setText(beforeTextChanged);
                        ToastUtil.showToast(BaseProfileAuthActivity.this, "不能输入非法字符");
                    } else {
                        if (!CommonUtil.isQualifiedName(s.toString())) {
                            // Removes spaces and every character that is not a CJK unified
                            // ideograph, an ASCII letter, a digit or punctuation. The cleaned
                            // string is written back rather than reverting the edit.
                            String name = s.toString().replaceAll(" ", "").replaceAll("[^\\u4e00-\\u9fa5a-zA-Z0-9\\p{P}]", "");
                            et_nickname.setText(name);
                            ToastUtil.showToast(BaseProfileAuthActivity.this, "不能输入非法字符");
                        } else {
                            int countChinese = CommonUtil.countChinese(s.toString());
                            int countLetter = s.toString().length() - countChinese;
                            // Weighted length: each Chinese character counts 2 and everything else
                            // counts 1, with a limit of 12. For example, 5 Chinese characters plus
                            // 3 letters weigh 5*2+3 = 13, so the previous text is trimmed by
                            // adapterString and restored.
                            if (countChinese * 2 + countLetter > 12) {
                                ToastUtil.showToast(BaseProfileAuthActivity.this, "字数超过限制");
                                String result = adapterString(beforeTextChanged);
                                et_nickname.setText(result);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Keeps the cursor at the end after a programmatic setText would otherwise
                    // move it. Failures are only logged.
                    et_nickname.setSelection(s.toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Posted so the width is read after layout, when getWidth() no longer returns 0. The photo
        // tip's layout width is then set to the sample photo's width.
        iv_sample_photo_2.post(new Runnable() {
            @Override
            public void run() {
                int width = iv_sample_photo_2.getWidth();
                ViewGroup.LayoutParams lp = tv_photo_tip.getLayoutParams();
                lp.width = width;
            }
        });

        if (MYApplication.getInstance().currentUserInfo != null) {
            String name = MYApplication.getInstance().currentUserInfo.getBaseUserInfo().getName();
            String planMarryTime = MYApplication.getInstance().currentUserInfo.getBaseUserInfo().getPlanMarryTime();
            int gender = MYApplication.getInstance().currentUserInfo.getBaseUserInfo().getGender();

            if (!TextUtils.isEmpty(name)) {
                et_nickname.setText(name);
            }
            if (!TextUtils.isEmpty(planMarryTime)) {
                tv_plan_marry_time.setText(planMarryTime);
            }
            // The cached gender code 0 shows as male and any other value shows as female.
            tv_gender.setText(gender == 0 ? "男" : "女");
            if (MYApplication.getInstance().currentUserInfo.getBaseUserInfo().getIdentityInfo() != null) {
                List<Photo> identityPhotos = MYApplication.getInstance().currentUserInfo.getBaseUserInfo().getIdentityInfo().getIdentityPhotos();
                if (identityPhotos != null && !identityPhotos.isEmpty()) {
                    // Server identity photos are added by URL and flagged for watermarking.
                    // uploadPhoto later swaps these http paths for cached local files.
                    for (int i = 0; i < identityPhotos.size(); i++) {
                        PhotoModel photoMode = new PhotoModel();
                        photoMode.setOriginalPath(identityPhotos.get(i).getImg().getUrl());
                        StatefulPhotoModel spm = new StatefulPhotoModel(photoMode);
                        spm.setNeedWatermark(true);
                        mPhotosAdapter.add(spm);
                    }
                }
            }
        }
        // The tip shows only when no identity photo was preloaded, and this check runs before the
        // placeholder tile is appended.
        if (mPhotosAdapter.getCount() == 0) {
            tv_photo_tip.setVisibility(View.VISIBLE);
        } else {
            tv_photo_tip.setVisibility(View.GONE);
        }
        mPhotosAdapter.setTextColor(Color.parseColor("#ff111111"));
        // The placeholder "add" tile is appended last while fewer than MAX_COUNT items are
        // present. Code elsewhere treats the last position as the placeholder when
        // contains(addSpm) is true.
        if (mPhotosAdapter.getCount() < MAX_COUNT) {
            mPhotosAdapter.add(addSpm);
        }
        mGvPhotos.setOnItemClickListener(this);
    }

    /**
     * Shortens text whose weighted length (Chinese 2, others 1) exceeds 12. If the raw length is
     * over 12, the text is cut to its first 6 characters; otherwise one trailing character is
     * dropped. For example, 6 Chinese characters plus 1 letter weigh 13 with length 7, so the last
     * character goes, leaving weight 12. Text within the limit is returned unchanged.
     */
    public String adapterString(String source) {
        int bcountChinese = CommonUtil.countChinese(source);
        int bcountLetter = source.length() - bcountChinese;
        if (bcountChinese * 2 + bcountLetter > 12) {
            if (source.length() > 12) {
                source = source.substring(0, 6);
            } else {
                source = source.substring(0, source.length() - 1);
            }
        }
        return source;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setWatermark(StatefulPhotoModel statefulPhotoModel) {
        // Every model passed here is flagged for watermarking, which matches the flag set on
        // preloaded server photos and on preview models.
        statefulPhotoModel.setNeedWatermark(true);
    }

    // Date picker preset to 1990-01-01
    private void showDataPicDialog() {
        Calendar d = Calendar.getInstance(Locale.CHINA);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date myDate;
        try {
            myDate = sdf.parse("1990-01-01");
        } catch (ParseException e) {
            e.printStackTrace();
            // If parsing fails, the picker falls back to the current date.
            myDate = new Date();
        }
        d.setTime(myDate);
        int year = d.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is the same convention DatePickerDialog expects for
        // its month argument.
        int month = d.get(Calendar.MONTH);
        int day = d.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dlg = new DatePickerDialog(this, this, year, month, day);
        dlg.show();
    }

    @OnClick({R.id.tv_commit, R.id.tv_left, R.id.rl_nickname, R.id.rl_gender, R.id.rl_plan_marry_time})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                uploadPhoto();
                break;
            case R.id.rl_nickname:
                // Tapping the row focuses the nickname field and toggles the soft keyboard, so the
                // whole row acts as the input target.
                et_nickname.setFocusable(true);
                et_nickname.requestFocus();
                showOrHideKeyBoard();
                break;
            case R.id.rl_gender:
                showGenderSelectDialog();
                break;
            case R.id.rl_plan_marry_time:
                String[] planMarryTimeArr = getResources().getStringArray(R.array.plan_marry_time);
                ArrayList<String> planMarryTimeDatas = new ArrayList<>(Arrays.asList(planMarryTimeArr));
                // The picker reports back with this row id as its type, and
                // onEventMainThread(WheelViewEvent) uses that id to decide which field to fill.
                showWheelViewDialog(planMarryTimeDatas, R.id.rl_plan_marry_time, "");
                break;
            case R.id.tv_left:
                showConfirmDialog();
                break;
        }
    }

    GenderSelectDialogFragment genderSelectDialogFragment;

    private void showGenderSelectDialog() {
        // One gender dialog fragment is created lazily and reused for every later tap.
        if (genderSelectDialogFragment == null) {
            genderSelectDialogFragment = new GenderSelectDialogFragment();
        }
        genderSelectDialogFragment.show(getSupportFragmentManager(), "GenderSelectDialogFragment");
    }

    WheelViewDialog wheelViewDialog;

    private void showWheelViewDialog(ArrayList<String> wheelViewDatas, int resId, String unit) {
        // Any open picker is dismissed before a new one is shown, so at most one is shown at a
        // time.
        if (wheelViewDialog != null) {
            wheelViewDialog.dismiss();
        }
        wheelViewDialog = new WheelViewDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("args_type", resId);
        // Group 4 tags events from this screen. The WheelViewEvent handler ignores any other
        // group.
        bundle.putInt("args_group", 4);
        bundle.putString("args_unit", unit);
        bundle.putSerializable("args_data1", wheelViewDatas);
        wheelViewDialog.setArguments(bundle);
        wheelViewDialog.show(getSupportFragmentManager(), "WheelViewDialog");
    }

    private void uploadPhoto() {
        if (validate()) {
            EventUtil.Register.commitInfo(this);
            uploadPhotoModels.clear();
            int count = mPhotosAdapter.getCount();
            // When the placeholder tile is present it is the last item, so excluding it leaves
            // only real photos. For example, 1 photo plus the placeholder gives count 2-1 = 1.
            if (mPhotosAdapter.contains(addSpm)) {
                count = mPhotosAdapter.getCount() - 1;
            }
            List<StatefulPhotoModel> statefulPhotoModels = mPhotosAdapter.getData();
            boolean flag = true;
            for (int i = 0; i < count; i++) {
                if (statefulPhotoModels.get(i).getPhotoModel().getOriginalPath().startsWith("http")) {
                    // A remote photo is uploaded from ImageLoader's disk cache. If that copy is
                    // missing, the round is cancelled: the loop keeps going, but flag stays false
                    // and nothing is sent.
                    File file = ImageLoader.getInstance().getDiskCache().get(statefulPhotoModels.get(i).getPhotoModel().getOriginalPath());
                    if (file != null && file.exists()) {
                        PhotoModel photoModel = new PhotoModel();
                        photoModel.setOriginalPath(file.getPath());
                        StatefulPhotoModel newStatefulPhotoModel = new StatefulPhotoModel(photoModel);
                        uploadPhotoModels.add(newStatefulPhotoModel);
                    } else {
                        ToastUtil.showToast(BaseProfileAuthActivity.this, "图片加载失败，请重试");
                        flag = false;
                    }
                } else {
                    // Local photos are sent as the same model instances the adapter holds, so
                    // upload state set on them is shared with the grid.
                    uploadPhotoModels.add(statefulPhotoModels.get(i));
                }
            }
            if (flag) {
                presenter.uploadPhoto(uploadPhotoModels);
            }
        }
    }

    private boolean validate() {
        String nickName = et_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showToast(BaseProfileAuthActivity.this, "昵称不能为空");
            return false;
        }
        String gender = tv_gender.getText().toString().trim();
        if (TextUtils.isEmpty(gender)) {
            ToastUtil.showToast(BaseProfileAuthActivity.this, "性别不能为空");
            return false;
        }
        String plan_marry_time = tv_plan_marry_time.getText().toString().trim();
        if (TextUtils.isEmpty(plan_marry_time)) {
            ToastUtil.showToast(BaseProfileAuthActivity.this, "期望结婚时间不能为空");
            return false;
        }
        // A grid holding exactly one item is treated as having no identity photo.
        if (mPhotosAdapter.getCount() == 1) {
            ToastUtil.showToast(BaseProfileAuthActivity.this, "请上传身份证照片");
            return false;
        }
        if (mPhotosAdapter.contains(addSpm) && mPhotosAdapter.getCount() == 1) {
            ToastUtil.showToast(BaseProfileAuthActivity.this, "请上传身份证照片");
            return false;
        }

        request = new PersonProfileRequest();
        LoginUser loginUser = MYApplication.getInstance().getLoginUser();
        // With no logged-in user there is no token to submit, so the session is cleared, a
        // LogoutEvent is posted and the user is sent to the start screen.
        if (loginUser == null) {
            MYApplication.getInstance().logout();
            EventBus.getDefault().post(new LogoutEvent());
            Navigetor.navigateToStart(this);
            return false;
        }
        request.setToken(loginUser.getToken());
        request.setName(nickName);
        request.setGender(gender);
        request.setPlanMarryTime(plan_marry_time);
        return true;
    }

    @Override
    public int getAdapterLayout() {
        return R.layout.item_base_photo;
    }

    public void onEventMainThread(FinishActivityEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    public void onEventMainThread(final WheelViewEvent event) {
        // Only group 4 events, which this screen's picker is tagged with, are handled. The type is
        // the row id that was passed as args_type.
        if (event.getGroup() == 4) {
            switch (event.getType()) {
                case R.id.rl_gender:
                    tv_gender.setText(event.getValue1());
                    ToastUtil.showToast(this, "性别选择之后将无法修改，请慎重。");
                    break;
                case R.id.rl_plan_marry_time:
                    tv_plan_marry_time.setText(event.getValue1());
                    break;
            }
        }
    }

    @Override
    public void onUploadErrorClick(StatefulPhotoModel item) {
        // A retry re-runs validation, which also rebuilds the request, and then uploads only the
        // tapped photo.
        if (validate()) {
            List<StatefulPhotoModel> list = new ArrayList<>();
            list.add(item);
            presenter.uploadPhoto(list);
        }
    }

    public void onEventMainThread(AddPreviewDeleteEvent event) {
        // After a photo is removed from preview, the placeholder is re-added if there is now room.
        // For example, 2 photos with no placeholder become 1 photo, and 1 < 2 so the placeholder
        // is appended.
        mPhotosAdapter.remove(event.getPosition());
        if (mPhotosAdapter.getCount() < getMaxCount() && !mPhotosAdapter.contains(addSpm)) {
            mPhotosAdapter.add(addSpm);
        }
    }

    @Override
    public void showOrHideGv() {
        // A single item here is taken to mean no photo, so the tip is shown, which matches the
        // rule in validate.
        if (mPhotosAdapter.getCount() == 1) {
            tv_photo_tip.setVisibility(View.VISIBLE);
        } else {
            tv_photo_tip.setVisibility(View.GONE);
        }
        super.showOrHideGv();
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(BaseProfileAuthActivity.this, msg);
        dismissWaitingDialog();
    }

    @Override
    public void onUploadPhotosSuccess() {
        // Called as uploads finish. The profile is committed only once every photo in the round
        // has finished and all of them succeeded. If any failed, the waiting dialog is closed so
        // the user can retry.
        if (isUploadFinish(uploadPhotoModels)) {
            if (isAllUploaded(uploadPhotoModels)) {
                commitData();
            } else {
                dismissWaitingDialog();
            }
        }
    }

    @Override
    public void commitData() {
        // The pictures JSON is built from uploadPhotoModels and added to the request that validate
        // built, so validation must already have succeeded in this round.
        String uploadJson = SystemUtil.buildPicJson(uploadPhotoModels);
        request.setPics(uploadJson);
        presenter.commitData(request);
    }

    @Override
    public void onCommitDataSuccess() {
        dismissWaitingDialog();
        // Routing uses stored flags. If the fee is not paid, the user goes to the certification
        // application. If it is paid but charm_status is not 1, the user goes to the charm screen.
        // If both are 1, the user goes to main when "everyday" equals today's yyyyMMdd date
        // followed by the token, and to today's recommendation otherwise. This screen finishes
        // only in the last case.
        writePreference("identity_status", "0");
        if ("1".equals(readPreference("auth_fee_status"))) {
            if ("1".equals(readPreference("charm_status"))) {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
                String sysDatetime = fmt.format(calendar.getTime()) + MYApplication.getInstance().getLoginUser().getToken();
                if (sysDatetime.equals(readPreference("everyday"))) {
                    Navigetor.navigateToMain(this);
                } else {
                    Navigetor.navigateToTodayRecommend(this);
                }
                finish();
            } else {
                Navigetor.navigateToCharm(this);
            }
        } else {
            Navigetor.navigateToApply4Cert(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the trailing placeholder opens the picker and limits it to the remaining free
        // slots. With 1 photo plus the placeholder, that is 2-2+1 = 1 more photo. Any other tap
        // opens the preview.
        if (position == mPhotosAdapter.getCount() - 1 && mPhotosAdapter.contains(addSpm)) {
            hideKeyBoard();
            showSelectPicWindow(MAX_COUNT - mPhotosAdapter.getCount() + 1);
        } else {
            preview(position);
        }

    }

    @Override
    protected void preview(int position) {
        Bundle bundle = new Bundle();
        // The preview gets only the real photos, each watermarked, together with the tapped
        // position and type 1. Deletions come back as AddPreviewDeleteEvent.
        photoModels = new ArrayList<>();
        int count = mPhotosAdapter.getCount();
        if (mPhotosAdapter.contains(addSpm)) {
            count = mPhotosAdapter.getCount() - 1;
        }
        for (int i = 0; i < count; i++) {
            MYPhotoModel myPhotoModel = Mapper.tranlateToMYPhotoModel(mPhotosAdapter.getData().get(i).getPhotoModel());
            myPhotoModel.setNeedWatermark(true);
            photoModels.add(myPhotoModel);
        }
        bundle.putSerializable("photos", photoModels);
        bundle.putSerializable("position", position);
        bundle.putInt("type", 1);
        CommonUtils.launchActivity(BaseProfileAuthActivity.this, MYPhotoPreviewActivity.class, bundle);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public int getMaxCount() {
        return MAX_COUNT;
    }
}
