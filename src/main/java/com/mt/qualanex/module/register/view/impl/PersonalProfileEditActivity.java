/*
 * Collects a user's profile on one form and submits it in two steps. Row clicks go through
 * onViewClick, which opens a list fragment, an address dialog, the date picker, the keyboard or
 * the avatar popup. List choices come back as ContentEvent through EventBus, and onEventMainThread
 * writes each into the TextView chosen by the row id carried in the event. The avatar is taken
 * from the camera or gallery, cropped through onActivityResult, and its local path is kept in
 * avatar. On commit, validate reads the TextViews into a PersonProfileRequest, the presenter
 * uploads the avatar, and onUploadAvatarSuccess sends the request with the returned URL before
 * moving on to identity authentication.
 */
package com.mt.qualanex.module.register.view.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.register.AbodeDialogFragment;
import com.mt.qualanex.module.register.ContentSeleteFragment;
import com.mt.qualanex.module.register.event.ContentEvent;
import com.mt.qualanex.module.register.presenter.PersonalProfilePresenter;
import com.mt.qualanex.module.register.request.PersonProfileRequest;
import com.mt.qualanex.module.register.view.PersonalProfileView;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.ImageUtil;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements PersonalProfileView so the presenter can report progress, upload and submit results.
 * It also implements OnDateSetListener so the birthday picker calls straight back into onDateSet.
 */
public class PersonalProfileEditActivity extends BaseMvpActivity<PersonalProfileView, PersonalProfilePresenter>
        implements PersonalProfileView, DatePickerDialog.OnDateSetListener {
    /**
     * Intent extra key. When its value is "LoginActivity", both the back key and the left title
     * button go to the start screen instead of leaving normally.
     */
    public static final String INTENT_FROM = "intent_from";
    private static final int REQUEST_CODE_ADD_AVATAR = 1024;
    /**
     * The gallery, crop and camera codes are matched in onActivityResult, so each value must stay
     * distinct.
     */
    private static final int REQUEST_CODE_SEL_AVATAR = 1025;
    private static final int REQUEST_CODE_CROP_AVATAR = 1026;
    private static final int REQUEST_CAMERA_AVATAR = 1027;

    /**
     * Built once on first use by showGenderDialog and then reused on later calls.
     */
    private Dialog genderDialog;

    /**
     * Stays empty when the launching intent has no INTENT_FROM extra. Both back paths then fall
     * through to the default behaviour.
     */
    private String intentFrom = "";
    @Bind(R.id.iv_toggle)
    ImageView ivToggle;
    @Bind(R.id.ll_personal_profile_more)
    View ll_personal_profile_more;
    @Bind(R.id.tv_commit)
    TextView tv_commit;
    @Bind(R.id.rl_add_avatar)
    RelativeLayout rl_add_avatar;
    @Bind(R.id.iv_avatar)
    ImageView iv_avatar;
    /**
     * Local file path of the cropped avatar. validate requires it to be non-empty, and it is the
     * argument passed to presenter.uploadAvatar.
     */
    private String avatar;
    PopupWindow avatarPopupWindow;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.rl_gender)
    RelativeLayout rl_gender;
    @Bind(R.id.tv_gender_content)
    TextView tv_gender_content;
    @Bind(R.id.tv_age_content)
    TextView tv_age_content;
    @Bind(R.id.tv_height_content)
    TextView tv_height_content;
    @Bind(R.id.tv_annual_income_content)
    TextView tv_annual_income_content;
    @Bind(R.id.tv_marital_status_content)
    TextView tv_marital_status_content;
    @Bind(R.id.tv_workplace_conent)
    TextView tv_workplace_conent;
    @Bind(R.id.tv_native_place_content)
    TextView tv_native_place_content;
    @Bind(R.id.tv_expect_wedding_time_content)
    TextView tv_expect_wedding_time_content;
    @Bind(R.id.tv_more_tip)
    TextView tv_more_tip;
    @Bind(R.id.tv_job_content)
    TextView tv_job_content;
    @Bind(R.id.tv_famliy_rank_content)
    TextView tv_famliy_rank_content;
    @Bind(R.id.tv_belief_content)
    TextView tv_belief_content;
    @Bind(R.id.tv_drink_content)
    TextView tv_drink_content;
    @Bind(R.id.tv_has_childern_content)
    TextView tv_has_childern_content;
    /**
     * Declared as EditText, but onCreate makes it non-focusable. Its text comes from the weight
     * list as a value followed by "kg", not from typing.
     */
    @Bind(R.id.tv_weight_content)
    EditText tv_weight_content;
    @Bind(R.id.tv_smoke_content)
    TextView tv_smoke_content;
    @Bind(R.id.rl_smoke)
    RelativeLayout rl_smoke;
    @Bind(R.id.rl_name)
    RelativeLayout rl_name;
    @Bind(R.id.tv_constellation_content)
    TextView tv_constellation_content;
    /**
     * Built by validate and kept until the avatar upload finishes. onUploadAvatarSuccess then adds
     * the URL and submits it. It is null until validate first succeeds.
     */
    private PersonProfileRequest request;
    /**
     * File the camera writes to. It is the crop input when the camera result carries no Uri of its
     * own.
     */
    private Uri cameraImageUri;
    /**
     * Crop output file. It is set in startPhotoZoom before the crop starts, so the crop result can
     * still be found when it comes back without an Intent.
     */
    private Uri imageUri;

    @Override
    public void setTitle() {
        tvTitle.setText("资料填写");
        // The right title button has no role on this screen, so it is removed from the layout
        // rather than just hidden.
        tvRight.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity_personal_profile);

        // Stops the weight field from taking focus and opening the keyboard. Its value can then
        // only arrive as a ContentEvent.
        tv_weight_content.setFocusable(false);
        if (getIntent().hasExtra(INTENT_FROM)) {
            intentFrom = getIntent().getStringExtra(INTENT_FROM);
        }
        // Registers for ContentEvent delivery to onEventMainThread. onDestroy unregisters, so the
        // bus releases this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed() {
        // An activity opened from login goes to the start screen on back instead of returning to
        // the login screen.
        if (!TextUtils.isEmpty(intentFrom) && "LoginActivity".equals(intentFrom)) {
            Navigetor.navigateToStart(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @NonNull
    public PersonalProfilePresenter createPresenter() {
        return new PersonalProfilePresenter();
    }

    /**
     * A new instance is made for each abode or native-place click. Its "type" argument carries the
     * clicked row id, the same tagging used for list fragments.
     */
    AbodeDialogFragment abodeDialog;

    @OnClick({R.id.tv_left, R.id.tv_commit, R.id.rl_add_avatar,
            R.id.rl_gender, R.id.rl_birthday, R.id.rl_high,
            R.id.iv_toggle, R.id.rl_name, R.id.rl_plan_marry_time,
            R.id.rl_annual_income, R.id.rl_marry_status, R.id.rl_abode,
            R.id.rl_weight, R.id.rl_job,
            R.id.rl_family_ranking, R.id.rl_belief,
            R.id.rl_nativ_place, R.id.rl_has_childern_content, R.id.rl_drink, R.id.rl_smoke
    })
    public void onViewClick(View v) {
        // Each of the 20 ids in the @OnClick list has a case here. A new clickable row needs both
        // an entry in the annotation and a case in this switch.
        switch (v.getId()) {
            case R.id.rl_add_avatar:
                // Closes any open keyboard before the avatar popup slides up from the bottom.
                hideKeyBoard();
                showSelectPicWindow();
                break;

            case R.id.tv_commit:
                commitPersonalProfile();
                break;

            case R.id.rl_gender:
                // The row id is passed as the fragment's type. It returns in
                // ContentEvent.getType() and selects which TextView onEventMainThread fills.
                String[] genderArr = getResources().getStringArray(R.array.gender);
                showDialogFragment(genderArr, R.id.rl_gender);
                break;

            case R.id.rl_plan_marry_time:
                String[] plan_marry_time = getResources().getStringArray(R.array.plan_marry_time);
                showDialogFragment(plan_marry_time, R.id.rl_plan_marry_time);
                break;

            case R.id.rl_abode:
                abodeDialog = new AbodeDialogFragment();
                Bundle b = new Bundle();
                b.putInt("type",R.id.rl_abode);
                abodeDialog.setArguments(b);
                abodeDialog.show(getSupportFragmentManager(), "AbodeDialogFragment");
                break;

            case R.id.rl_nativ_place:
                abodeDialog = new AbodeDialogFragment();
                Bundle arg = new Bundle();
                arg.putInt("type",R.id.rl_nativ_place);
                abodeDialog.setArguments(arg);
                abodeDialog.show(getSupportFragmentManager(), "AbodeDialogFragment");
                break;

            case R.id.rl_marry_status:
                String[] marryArr = getResources().getStringArray(R.array.marry_status);
                showDialogFragment(marryArr, R.id.rl_marry_status);
                break;

            case R.id.rl_belief:
                String[] beliefArr = getResources().getStringArray(R.array.belief);
                showDialogFragment(beliefArr, R.id.rl_belief);
                break;

            case R.id.rl_drink:
                String[] drinkArr = getResources().getStringArray(R.array.drink);
                showDialogFragment(drinkArr, R.id.rl_drink);
                break;

            case R.id.rl_smoke:
                String[] smokeArr = getResources().getStringArray(R.array.drink);
                showDialogFragment(smokeArr, R.id.rl_smoke);
                break;

            case R.id.rl_weight:
                String[] weightArr = getResources().getStringArray(R.array.weight_array);
                showDialogFragment(weightArr, R.id.rl_weight);
                break;

            case R.id.rl_high:

                // Builds heights 140 to 199 inclusive, 60 entries. Picking "170" later shows as
                // "170cm".
                List<String> high = new ArrayList<>();
                for (int i = 140; i < 200; i++) {
                    high.add(i + "");
                }
                // Copies the list into an array because showDialogFragment stores its data with
                // putStringArray.
                String[] highArr = new String[high.size()];
                for (int i = 0; i < high.size(); i++) {
                    highArr[i] = high.get(i);
                }

                showDialogFragment(highArr, R.id.rl_high);
                break;

            case R.id.rl_annual_income:
                String[] arr = getResources().getStringArray(R.array.annual_income_array);
                showDialogFragment(arr, R.id.rl_annual_income);
                break;

            case R.id.tv_left:
                // Same rule as onBackPressed, so the title's back button and the system back key
                // behave alike.
                if (!TextUtils.isEmpty(intentFrom) && "LoginActivity".equals(intentFrom)) {
                    Navigetor.navigateToStart(this);
                } else {
                    finish();
                }
                break;
            case R.id.rl_name:
                // Makes the name field focusable, gives it focus and then calls the keyboard
                // helper, so typing goes to the name.
                et_name.setFocusable(true);
                et_name.requestFocus();
                showOrHideKeyBoard();
                break;
            case R.id.rl_birthday:
                showDataPicDialog();
                break;

            case R.id.rl_job:
                // The job and family-rank rows take the same focus-then-keyboard step as the name
                // row, but on their own content views.
                tv_job_content.setFocusable(true);
                tv_job_content.requestFocus();
                showOrHideKeyBoard();
                break;

            case R.id.rl_family_ranking:
                tv_famliy_rank_content.setFocusable(true);
                tv_famliy_rank_content.requestFocus();
                showOrHideKeyBoard();
                break;


            case R.id.iv_toggle:
                // Toggles the optional section. The tip is visible only while the section is
                // collapsed, and the icon switches between expand and fold.
                if (ll_personal_profile_more.getVisibility() == View.VISIBLE) {
                    ll_personal_profile_more.setVisibility(View.GONE);
                    tv_more_tip.setVisibility(View.VISIBLE);
                    ivToggle.setImageResource(R.drawable.my_expand);
                } else {
                    ll_personal_profile_more.setVisibility(View.VISIBLE);
                    tv_more_tip.setVisibility(View.GONE);
                    ivToggle.setImageResource(R.drawable.my_fold);
                }
                break;


            case R.id.rl_has_childern_content:
                String[] hasChildren = getResources().getStringArray(R.array.has_children);
                showDialogFragment(hasChildren, R.id.rl_has_childern_content);
                break;
        }
    }

    private void showSelectPicWindow() {
        // Inflated with no parent because the PopupWindow below becomes the view's container.
        View content = LayoutInflater.from(this).inflate(R.layout.camera_or_pic_layout, null, false);
        content.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also runs the dismiss listener, which restores the window's
                // alpha before the camera screen opens.
                avatarPopupWindow.dismiss();
                // The file is named after the current time in milliseconds, like "<millis>.jpg".
                // Its Uri is kept in a field because the camera result may not return it.
                File file = CommonUtil.getNewFile(System.currentTimeMillis() + ".jpg");
                cameraImageUri = Uri.fromFile(file);

                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(camera, REQUEST_CAMERA_AVATAR);
            }
        });



        content.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarPopupWindow.dismiss();
                // Gallery selection returns under REQUEST_CODE_SEL_AVATAR, and its Uri is then
                // passed to the crop step.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_CODE_SEL_AVATAR);
            }
        });

        content.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarPopupWindow.dismiss();
            }
        });

        // The popup spans the full width and is only as tall as its content. It is anchored at the
        // bottom of the window by showAtLocation.
        avatarPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        avatarPopupWindow.setAnimationStyle(R.style.popupAnimation);
        // Dims the activity window to 0.2 alpha while the popup is open. The dismiss listener sets
        // it back to 1.0.
        changeBackground(0.2f);
        avatarPopupWindow.setFocusable(true);
        avatarPopupWindow.setOutsideTouchable(false);
        avatarPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeBackground(1.0f);
            }
        });
        // The color -1 is ARGB 0xFFFFFFFF, so the popup gets an opaque white background.
        ColorDrawable dw = new ColorDrawable(-1);
        avatarPopupWindow.setBackgroundDrawable(dw);
        avatarPopupWindow.showAtLocation(rl_add_avatar, Gravity.BOTTOM, 0, 0);
    }


    private void changeBackground(float value) {
        // Changes the alpha of the activity's whole window, not of a single view, so everything
        // behind the popup fades.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = value;
        getWindow().setAttributes(lp);
    }

    private void showDataPicDialog() {
        // Opens the picker on today's date. Calendar's month is 0-based, which is the form
        // DatePickerDialog expects.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        calendar.setTime(myDate);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);


        // Passing this as the listener sends the chosen date to onDateSet.
        DatePickerDialog dlg = new DatePickerDialog(this, this, year, month, day);
        dlg.show();
    }

    /**
     * Latest list fragment shown. onEventMainThread dismisses it when any choice arrives.
     */
    ContentSeleteFragment dialogFragment = null;

    private void showDialogFragment(String[] data, int id) {
        // Each call replaces the reference with a new fragment. The "type" key carries the row id
        // and "start_data" carries the options.
        dialogFragment = new ContentSeleteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", id);
        bundle.putStringArray("start_data", data);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "ContentSeleteFragment");
    }

    private void showHighDialog() {


    }

    private void showGenderDialog() {
        // Created lazily on the first call, with the first gender option pre-checked.
        if (genderDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setSingleChoiceItems(R.array.gender, 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The same array resource backs the dialog's items, so which is an index into
                    // matching labels.
                    String[] genders = getResources().getStringArray(R.array.gender);
                    String gender = genders[which];
                    tv_gender_content.setText(gender);
                    genderDialog.dismiss();
                }
            });
            genderDialog = builder.create();
        }
        genderDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, which leaves any earlier avatar in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SEL_AVATAR:
                    // The picked image's Uri becomes the crop input. The crop result then arrives
                    // under REQUEST_CODE_CROP_AVATAR.
                    if (data.getData() != null) {
                        Uri tempUri = data.getData();
                        startPhotoZoom(tempUri);
                    }
                    break;

                case REQUEST_CODE_CROP_AVATAR:
                    // the crop result may come without an Intent; imageUri then already points at the output file
                    if (data != null && data.getData() != null) {
                        imageUri = data.getData();
                    }
                    if (imageUri != null) {
                        avatar = ImageUtil.getRealPath(this, imageUri);
                        ImageLoader.getInstance().displayImage("file:///" + avatar, iv_avatar);
                    }
                    break;

                case REQUEST_CAMERA_AVATAR:
                    if (data != null && data.getData() != null) {
                        // A Uri returned by the camera app takes precedence. Otherwise the file
                        // Uri created before launch is used.
                        cameraImageUri = data.getData();
                    }
                    // The camera and gallery paths both end in the crop step.
                    startPhotoZoom(cameraImageUri);
                    break;
            }
        }
    }

    private void startPhotoZoom(Uri uri) {
        // The output file is named with the current milliseconds and no extension. imageUri is set
        // before the crop launches so the result handler can read it.
        File file = CommonUtil.getNewFile("" + System.currentTimeMillis());
        imageUri = Uri.fromFile(file);
        Navigetor.navigateToCropPhoto(this, uri, imageUri, REQUEST_CODE_CROP_AVATAR, 500, 500);
    }


    @Override
    public void onUploadAvatarSuccess(String avatarUrl) {
        request.setAvatar(avatarUrl);
        presenter.commitPersonalProfile(request);
    }

    @Override
    public void commitPersonalProfile() {
        // The upload starts only after validation passes. The profile itself is sent later, from
        // the upload callback.
        if (validate()) {
            presenter.uploadAvatar(avatar);
        }
    }

    /**
     * Checks the required fields in a fixed order: avatar, name, gender, birth date, height,
     * income, workplace and wedding time. The first empty one shows a toast and returns false. On
     * success it also builds request as a side effect.
     */
    private boolean validate() {
        boolean valid = false;
        if (TextUtils.isEmpty(avatar)) {
            ToastUtil.showToast(this, "请添加头像");
        } else {
            String name = et_name.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(this, "请输入你的姓名");
            } else {
                String gender = tv_gender_content.getText().toString().trim();
                if (TextUtils.isEmpty(gender)) {
                    ToastUtil.showToast(this, "请选择你的性别");
                } else {
                    // tv_age_content holds the birth date written by onDateSet, and that text is
                    // sent as the birthday.
                    String age = tv_age_content.getText().toString().trim();
                    if (TextUtils.isEmpty(age)) {
                        ToastUtil.showToast(this, "请选择你的出生日期");
                    } else {
                        String height = tv_height_content.getText().toString().trim();
                        if (TextUtils.isEmpty(height)) {
                            ToastUtil.showToast(this, "请选择你的身高");
                        } else {
                            String annualIncome = tv_annual_income_content.getText().toString().trim();
                            if (TextUtils.isEmpty(annualIncome)) {
                                ToastUtil.showToast(this, "请选择你的年收入");
                            } else {
                                String abode = tv_workplace_conent.getText().toString().trim();
                                if (TextUtils.isEmpty(abode)) {
                                    ToastUtil.showToast(this, "请选择你的工作生活地点");
                                } else {
                                    String weddingTime = tv_expect_wedding_time_content.getText().toString().trim();
                                    if (TextUtils.isEmpty(weddingTime)) {
                                        ToastUtil.showToast(this, "请选择你的期望结婚时间");
                                    } else {
                                        request = new PersonProfileRequest();
                                        // The token is read from the application's current login
                                        // user when the request is built.
                                        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
                                        request.setGender(gender);
                                        request.setBirthday(age);
                                        request.setName(name);
                                        request.setHigh(height);
                                        request.setAnnualIncome(annualIncome);
                                        request.setAbode(abode);
                                        request.setPlanMarryTime(weddingTime);

                                        // Optional fields are set only when non-empty, otherwise
                                        // they stay unset in the request. Unlike the required
                                        // fields, they are not trimmed.
                                        if (!TextUtils.isEmpty(tv_native_place_content.getText().toString())) {
                                            request.setNativePlace(tv_native_place_content.getText().toString());
                                        }

                                        if (!TextUtils.isEmpty(tv_marital_status_content.getText().toString())) {
                                            request.setMaritalStatus(tv_marital_status_content.getText().toString());
                                        }

                                        if (!TextUtils.isEmpty(tv_job_content.getText().toString())) {
                                            request.setJob(tv_job_content.getText().toString());
                                        }

                                        if (!TextUtils.isEmpty(tv_belief_content.getText().toString())) {
                                            request.setBelief(tv_belief_content.getText().toString());
                                        }

                                        if (!TextUtils.isEmpty(tv_drink_content.getText().toString())) {
                                            request.setDrink(tv_drink_content.getText().toString());
                                        }

                                        if (!TextUtils.isEmpty(tv_smoke_content.getText().toString())) {
                                            request.setSmoke(tv_smoke_content.getText().toString());
                                        }

                                        if (!TextUtils.isEmpty(tv_has_childern_content.getText().toString())) {
                                            request.setChildrenStatus(tv_has_childern_content.getText().toString());
                                        }

                                        // The weight text keeps its "kg" suffix, just as height
                                        // keeps "cm". A chosen height of 170 is sent as "170cm".
                                        if (!TextUtils.isEmpty(tv_weight_content.getText().toString())) {
                                            request.setWeight(tv_weight_content.getText().toString());
                                        }

                                        valid = true;
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        return valid;
    }

    @Override
    public void commitPersonalProfileSuccess() {
        // Closes the waiting dialog opened by showLoading before leaving for identity
        // authentication.
        dismissWaitingDialog();
        Navigetor.navigateToIdentityAuthentication(this);
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void showError(String msg) {
        // Closes the waiting dialog first so the error toast is not hidden behind it.
        dismissWaitingDialog();
        ToastUtil.showToast(this, msg);
    }

    /**
     * By EventBus's method-name convention this runs on the main thread, so it can update views
     * directly.
     */
    public void onEventMainThread(ContentEvent event) {
        // Dismisses the current list fragment for every event, before looking at its type.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        // The type is the row id given to showDialogFragment. Ids without a case here, such as
        // rl_abode, only dismiss the fragment.
        switch (event.getType()) {
            case R.id.rl_gender:
                tv_gender_content.setText(event.getContent());
                break;
            case R.id.rl_plan_marry_time:
                tv_expect_wedding_time_content.setText(event.getContent());
                break;

            case R.id.rl_marry_status:
                tv_marital_status_content.setText(event.getContent());
                break;

            case R.id.rl_belief:
                tv_belief_content.setText(event.getContent());
                break;

            case R.id.rl_drink:
                tv_drink_content.setText(event.getContent());
                break;

            case R.id.rl_smoke:
                tv_smoke_content.setText(event.getContent());
                break;

            case R.id.rl_weight:
                // Appends the unit, so a choice of "60" is shown as "60kg".
                tv_weight_content.setText(event.getContent() + "kg");
                break;

            case R.id.rl_high:
                tv_height_content.setText(event.getContent() + "cm");
                break;

            case R.id.rl_annual_income:
                tv_annual_income_content.setText(event.getContent());
                break;

            case R.id.rl_has_childern_content:
                tv_has_childern_content.setText(event.getContent());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months run from 0, so one is added for both the star sign and the displayed
        // date.
        String constellation = CommonUtil.getConstellation(monthOfYear+1,dayOfMonth);
        tv_constellation_content.setText(constellation);
        String month = Integer.toString( monthOfYear+1);
        // Pads only the month to two digits. Year 1990, monthOfYear 2 and day 5 become
        // "1990-03-5".
        if(month.length() ==1){
            month = "0"+month;
        }
        tv_age_content.setText(Integer.toString(year) + "-" + month + "-" + Integer.toString(dayOfMonth));
    }
}
