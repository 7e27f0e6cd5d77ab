/*
 * Collects the required profile fields and the photos, uploads any photos not yet up, and then
 * commits the profile. onCreate binds the views, fills them from the current user info and
 * registers on EventBus. The pickers answer through WheelViewEvents, and the album answers through
 * onActivityResult. commit() validates the fields and either commits at once or hands the pending
 * photos to the presenter. The presenter's upload callbacks update photoAdapter, and
 * checkUploadFinished commits once the adapter reports every photo uploaded. photoAdapter is the
 * shared state: it holds the photos and their upload states for both the grid and the request.
 */
package com.mt.qualanex.module.register.view.impl;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.BaseUserInfo;
import com.mt.qualanex.common.dialog.WheelViewDialog;
import com.mt.qualanex.common.dialog.WheelViewLocationDialog;
import com.mt.qualanex.common.event.WheelViewEvent;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.mine.adapter.CertAdapter;
import com.mt.qualanex.module.mine.event.AddPreviewDeleteEvent;
import com.mt.qualanex.module.register.bean.StatefulPhotoModel;
import com.mt.qualanex.module.register.presenter.CharmPresenter;
import com.mt.qualanex.module.register.request.CharmRequest;
import com.mt.qualanex.module.register.view.CharmView;
import com.mt.qualanex.utils.DisplayUtil;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;
import com.photoselector.model.PhotoModel;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 完善必填资料（生日、身高、年收入、居住地、关于我和生活照）。照片先逐张上传，全部成功后提交
 * /user/charm。从注册流程进入时提交后继续去今日精选或主界面；因权限提示（intent_from）进入时提交后返回。
 */
public class RequiredPersonalInfoActivity extends BaseMvpActivity<CharmView, CharmPresenter> implements CharmView,
        View.OnClickListener, CertAdapter.OnUploadErrorClickListener {
    /**
     * Only the presence of this extra is checked, in commitDataSuccess; its value is never read.
     * When it is present the screen just finishes after saving.
     */
    private static final String EXTRA_INTENT_FROM = "intent_from";
    /**
     * Matched in onActivityResult, so only results from the album started in onClick are taken.
     */
    private static final int REQUEST_CODE_ALBUM = 1025;
    /**
     * Caps the grid in two places: the album is told how many slots remain, and onActivityResult
     * drops any extra picks.
     */
    private static final int MAX_PHOTO_COUNT = 6;
    /**
     * Wheel dialog group of this screen, so other open screens ignore its WheelViewEvents.
     */
    private static final int WHEEL_GROUP = 5;

    private TextView tvBirthday;
    private TextView tvHeight;
    private TextView tvIncome;
    private TextView tvAbode;
    private EditText etAboutMe;
    private GridView gvPhotos;
    /**
     * Holds StatefulPhotoModel items and their upload states; the grid, the upload batch and the
     * commit request all read from it.
     */
    private CertAdapter photoAdapter;
    /**
     * Kept so that opening a picker again first dismisses the previous dialog instead of stacking
     * a second one.
     */
    private WheelViewDialog wheelViewDialog;
    private WheelViewLocationDialog wheelViewLocationDialog;

    @NonNull
    @Override
    public CharmPresenter createPresenter() {
        return new CharmPresenter();
    }

    @Override
    public void setTitle() {
        tvTitle.setText("完善资料");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity_required_personal_info);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday_content);
        tvHeight = (TextView) findViewById(R.id.tv_height_content);
        tvIncome = (TextView) findViewById(R.id.tv_income_content);
        tvAbode = (TextView) findViewById(R.id.tv_abode_content);
        etAboutMe = (EditText) findViewById(R.id.et_about_me);
        gvPhotos = (GridView) findViewById(R.id.gv_photos);
        photoAdapter = new CertAdapter(this, R.layout.mine_item_feedback);
        photoAdapter.setOnUploadErrorClickListener(this);
        gvPhotos.setAdapter(photoAdapter);

        tvLeft.setOnClickListener(this);
        findViewById(R.id.rl_birthday).setOnClickListener(this);
        findViewById(R.id.rl_height).setOnClickListener(this);
        findViewById(R.id.rl_annual_income).setOnClickListener(this);
        findViewById(R.id.rl_abode).setOnClickListener(this);
        findViewById(R.id.iv_add_photo).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);

        // The grid update runs while the adapter is still empty, so the grid starts hidden.
        // Registration comes after every field is bound, so events cannot reach null views.
        fillKnownInfo();
        updatePhotoGrid();
        EventBus.getDefault().register(this);
    }

    /**
     * Starts from what the server already has for the user.
     */
    private void fillKnownInfo() {
        UserInfo userInfo = MYApplication.getInstance().getCurrentUserInfo();
        if (userInfo == null || userInfo.getBaseUserInfo() == null) {
            return;
        }
        BaseUserInfo base = userInfo.getBaseUserInfo();
        tvBirthday.setText(base.getBirthday());
        tvHeight.setText(base.getHigh());
        tvIncome.setText(base.getAnnualIncome());
        tvAbode.setText(base.getAbode());
        etAboutMe.setText(base.getAboutMe());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the bus would keep delivering picker
        // and preview events to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.rl_birthday:
                showDatePicker();
                break;
            case R.id.rl_height:
                ArrayList<String> heights = new ArrayList<>();
                int selected = 0;
                // Offers 61 heights, 140 to 200 inclusive, and preselects the current one at index
                // value − 140. For example, "170" gives index 30; an empty or out-of-range text
                // leaves index 0, which is 140.
                for (int i = 140; i <= 200; i++) {
                    heights.add(String.valueOf(i));
                    if (String.valueOf(i).equals(tvHeight.getText().toString())) {
                        selected = i - 140;
                    }
                }
                showWheelViewDialog(heights, R.id.rl_height, "cm", selected);
                break;
            case R.id.rl_annual_income:
                String[] incomes = getResources().getStringArray(R.array.annual_income_array);
                // indexOf returns -1 when the shown income is not in the array, such as when it is
                // empty, and Math.max clamps that to the first entry.
                int incomeIndex = Math.max(0, Arrays.asList(incomes).indexOf(tvIncome.getText().toString()));
                showWheelViewDialog(new ArrayList<>(Arrays.asList(incomes)), R.id.rl_annual_income, "", incomeIndex);
                break;
            case R.id.rl_abode:
                showLocationDialog();
                break;
            case R.id.iv_add_photo:
                // With 4 photos already in the grid, the album is opened allowing 2 more. At 6
                // only a toast is shown.
                if (photoAdapter.getCount() < MAX_PHOTO_COUNT) {
                    Navigetor.navigateToCustomAlbum(this, REQUEST_CODE_ALBUM, MAX_PHOTO_COUNT - photoAdapter.getCount());
                } else {
                    ToastUtil.showToast(this, "已达到最大张数");
                }
                break;
            case R.id.tv_commit:
                commit();
                break;
            default:
                break;
        }
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        try {
            // Parses the shown birthday as yyyy-MM-dd. Empty or differently formatted text throws
            // and is caught below, so the picker then opens 25 years before today.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(tvBirthday.getText().toString().trim());
            calendar.setTime(date);
        } catch (Exception e) {
            // No birthday yet: start 25 years back.
            calendar.add(Calendar.YEAR, -25);
        }
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1; year 1990, month 0, day 5 is
                // written as "1990-01-05", the same format parsed above.
                tvBirthday.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Caps the picker at today, so a future birthday cannot be chosen.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * type is the row's view id. It comes back as the event type, so onEventMainThread knows which
     * field to fill; the group keeps the event to this screen.
     */
    private void showWheelViewDialog(ArrayList<String> datas, int type, String unit, int selectedIndex) {
        if (wheelViewDialog != null) {
            wheelViewDialog.dismiss();
        }
        wheelViewDialog = new WheelViewDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("args_type", type);
        bundle.putInt("args_group", WHEEL_GROUP);
        bundle.putInt("args_selected_index", selectedIndex);
        bundle.putString("args_unit", unit);
        bundle.putSerializable("args_data1", datas);
        wheelViewDialog.setArguments(bundle);
        wheelViewDialog.show(getSupportFragmentManager(), "WheelViewDialog");
    }

    private void showLocationDialog() {
        if (wheelViewLocationDialog != null) {
            wheelViewLocationDialog.dismiss();
        }
        // Also replaces any open location dialog; its type R.id.rl_abode routes the answer to the
        // abode field.
        wheelViewLocationDialog = new WheelViewLocationDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("args_type", R.id.rl_abode);
        bundle.putInt("args_group", WHEEL_GROUP);
        wheelViewLocationDialog.setArguments(bundle);
        wheelViewLocationDialog.show(getSupportFragmentManager(), "WheelViewLocationDialog");
    }

    /**
     * Called by EventBus on the main thread for every WheelViewEvent. Events tagged with another
     * group are dropped before any field is touched.
     */
    public void onEventMainThread(WheelViewEvent event) {
        if (event.getGroup() != WHEEL_GROUP) {
            return;
        }
        switch (event.getType()) {
            case R.id.rl_height:
                tvHeight.setText(event.getValue1());
                break;
            case R.id.rl_annual_income:
                tvIncome.setText(event.getValue1());
                break;
            case R.id.rl_abode:
                // A province and its capital-level city of the same name are shown once.
                if (TextUtils.isEmpty(event.getValue2()) || event.getValue1().equals(event.getValue2())) {
                    tvAbode.setText(event.getValue1());
                } else {
                    // Joins the two levels with a dash, so value1 "A" and value2 "B" are shown as
                    // "A-B".
                    tvAbode.setText(event.getValue1() + "-" + event.getValue2());
                }
                break;
            default:
                break;
        }
    }

    /**
     * A photo deleted in the preview screen.
     */
    public void onEventMainThread(AddPreviewDeleteEvent event) {
        // The bounds check drops a position that no longer fits the grid, so remove() is never
        // called out of range.
        int position = event.getPosition();
        if (position >= 0 && position < photoAdapter.getCount()) {
            photoAdapter.remove(position);
            updatePhotoGrid();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires the album request, an OK result and extras; a cancelled album or missing data
        // changes nothing.
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            @SuppressWarnings("unchecked")
            List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
            if (photos != null && !photos.isEmpty()) {
                List<StatefulPhotoModel> added = new ArrayList<>();
                for (PhotoModel photo : photos) {
                    // Trims the picks to the free slots: with 5 photos in the grid and 3 picked,
                    // only the first pick is added.
                    if (photoAdapter.getCount() + added.size() < MAX_PHOTO_COUNT) {
                        added.add(new StatefulPhotoModel(photo));
                    }
                }
                // The photos are added in one call and the grid is resized once.
                photoAdapter.addAll(added);
                updatePhotoGrid();
            }
        }
    }

    /**
     * The grid sits in a scroll view, so it is given the height of all its rows (100dp cells).
     */
    private void updatePhotoGrid() {
        int count = photoAdapter.getCount();
        if (count == 0) {
            // An empty grid is hidden, so it leaves no blank space in the scroll view.
            gvPhotos.setVisibility(View.GONE);
            return;
        }
        gvPhotos.setVisibility(View.VISIBLE);
        // Rounds up to whole rows of three: 1 to 3 photos give 1 row and 4 give 2. Two rows are
        // 100·2 + 8·1 = 208dp, converted to pixels.
        int rows = (count + 2) / 3;
        ViewGroup.LayoutParams lp = gvPhotos.getLayoutParams();
        lp.height = DisplayUtil.dip2px(this, 100 * rows + 8 * (rows - 1));
        gvPhotos.setLayoutParams(lp);
    }

    /**
     * Checks the fields in screen order and stops at the first empty one with its own toast.
     * About-me is trimmed, so spaces alone fail. Photos are not required.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(tvBirthday.getText())) {
            ToastUtil.showToast(this, "请选择生日");
            return false;
        }
        if (TextUtils.isEmpty(tvHeight.getText())) {
            ToastUtil.showToast(this, "请选择身高");
            return false;
        }
        if (TextUtils.isEmpty(tvIncome.getText())) {
            ToastUtil.showToast(this, "请选择年收入");
            return false;
        }
        if (TextUtils.isEmpty(tvAbode.getText())) {
            ToastUtil.showToast(this, "请选择居住地");
            return false;
        }
        if (TextUtils.isEmpty(etAboutMe.getText().toString().trim())) {
            ToastUtil.showToast(this, "请填写关于我");
            return false;
        }
        return true;
    }

    /**
     * Photos not uploaded yet go up first; the data is committed once every photo is up.
     */
    private void commit() {
        if (!validate()) {
            return;
        }
        // With no photos, or all of them already up, the commit is immediate. Otherwise every
        // photo not in the success state, failed ones included, is uploaded, and the commit
        // happens later in checkUploadFinished.
        if (photoAdapter.getCount() == 0 || photoAdapter.isAllUploaded()) {
            commitCharmData();
        } else {
            List<StatefulPhotoModel> pending = new ArrayList<>();
            for (StatefulPhotoModel photo : photoAdapter.getData()) {
                if (photo.getUploadState() != StatefulPhotoModel.STATE_UPLOAD_SUCCESS) {
                    pending.add(photo);
                }
            }
            presenter.uploadPics(pending);
        }
    }

    @Override
    public void commitCharmData() {
        // The commit shows no waiting dialog; a failed commit comes back through showError.
        dismissWaitingDialog();
        CharmRequest request = new CharmRequest();
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setApiVersion(MYApi.getApiVersion());
        request.setBirthday(tvBirthday.getText().toString());
        request.setHigh(tvHeight.getText().toString());
        request.setAnnualIncome(tvIncome.getText().toString());
        request.setAbode(tvAbode.getText().toString());
        request.setAboutMe(etAboutMe.getText().toString().trim());
        List<StatefulPhotoModel> photos = photoAdapter.getData();
        // An empty grid sends "" instead of passing an empty list to buildPicJson.
        request.setPics(photos.isEmpty() ? "" : SystemUtil.buildPicJson(photos));
        // The first photo doubles as the cover.
        request.setCoverPic(photos.isEmpty() ? "" : SystemUtil.buildPicJson(photos.subList(0, 1)));
        presenter.commitCharmData(request);
    }

    @Override
    public void commitDataSuccess() {
        // Marks the profile as complete in the preferences and mirrors the submitted values under
        // their own keys, trimmed about-me included.
        writePreference("charm_status", "1");
        writePreference("user_birthday", tvBirthday.getText().toString());
        writePreference("user_high", tvHeight.getText().toString());
        writePreference("user_annual_income", tvIncome.getText().toString());
        writePreference("user_abode", tvAbode.getText().toString());
        writePreference("user_about_me", etAboutMe.getText().toString().trim());
        ToastUtil.showToast(this, "资料已保存");
        if (!getIntent().hasExtra(EXTRA_INTENT_FROM)) {
            // Opened from the sign-up path: go on to today's picks once a day, else the main screen.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
            // Builds the key from today's yyyyMMdd date followed by the login token. If "everyday"
            // already holds the same string, the picks were shown today for this login, so the
            // main screen is opened instead.
            String sysDatetime = fmt.format(Calendar.getInstance().getTime()) + MYApplication.getInstance().getLoginUser().getToken();
            if (sysDatetime.equals(readPreference("everyday"))) {
                Navigetor.navigateToMain(this);
            } else {
                Navigetor.navigateToTodayRecommend(this);
            }
        }
        // Finishes in both cases, so the preference-entry path simply returns to its caller.
        finish();
    }

    @Override
    public void onUploadSuccess() {
        // Each upload callback first records its result in the adapter and then checks whether the
        // batch is over; the order matters because the check reads those states.
        photoAdapter.onUploadSuccess();
        checkUploadFinished();
    }

    @Override
    public void onUploadError() {
        photoAdapter.onUploadError();
        checkUploadFinished();
    }

    private void checkUploadFinished() {
        // Nothing happens until the adapter reports the batch finished. Then either every photo is
        // up and the profile is committed, or the waiting dialog is closed and the user must tap a
        // failed photo to retry.
        if (photoAdapter.isUploadFinish()) {
            if (photoAdapter.isAllUploaded()) {
                commitCharmData();
            } else {
                dismissWaitingDialog();
                ToastUtil.showToast(this, "有照片上传失败，请点击重试");
            }
        }
    }

    @Override
    public void onUploadErrorClick(StatefulPhotoModel photo) {
        // Uploads the tapped photo alone. Its result passes through onUploadSuccess or
        // onUploadError to checkUploadFinished, so the commit follows without another tap once the
        // adapter reports all photos uploaded.
        List<StatefulPhotoModel> retry = new ArrayList<>();
        retry.add(photo);
        presenter.uploadPics(retry);
    }

    @Override
    public void updateProgress(long current, long max) {
        // The byte counts are ignored; the adapter redraws progress from its own state.
        photoAdapter.updateProgress();
    }

    @Override
    public void showLoading() {
        // Several calls can arrive during one batch; the check keeps a single waiting dialog on
        // screen.
        if (!isWaitingDialogShowing()) {
            showWaitingDialog();
        }
    }

    @Override
    public void showError(String msg) {
        // Closes the waiting dialog for both upload and commit failures, so the screen is usable
        // again after the message.
        dismissWaitingDialog();
        ToastUtil.showToast(this, msg);
    }
}
