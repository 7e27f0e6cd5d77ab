/*
 * Displays and edits one user's basic profile. onCreate reads a UserInfo from the intent, init
 * fills each row from it with a placeholder for empty values, and onViewClick opens a wheel
 * picker, location dialog, date popup, text editor or avatar menu depending on the tapped row.
 * Picker results come back as WheelViewEvent (group 0) and go to saveContent, which sends a
 * one-field BaseUserInfo to BaseProfileApi and, only when the server answers err 0, writes the
 * value into mUserInfo and its TextView. Text edits come back as EditContentEvent and are applied
 * locally. Avatar changes go through camera or gallery, a crop screen, then presenter upload and
 * linking, ending in commitUrlDataSuccess, which updates the stored login user and posts
 * CoverChangeEvent.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.api.BaseProfileApi;
import com.mt.qualanex.common.bean.BaseUserInfo;
import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.common.dao.LoginUserDao;
import com.mt.qualanex.common.dialog.DatePickerPopupWindow;
import com.mt.qualanex.common.dialog.WheelViewDialog;
import com.mt.qualanex.common.dialog.WheelViewLocationDialog;
import com.mt.qualanex.common.event.WheelViewEvent;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.mine.event.CoverChangeEvent;
import com.mt.qualanex.module.mine.event.EditContentEvent;
import com.mt.qualanex.module.mine.event.UpdateUserInfoEvent;
import com.mt.qualanex.module.mine.presenter.EditProfilePresenter;
import com.mt.qualanex.module.mine.view.EditProfileView;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.ImageUtil;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.NetUtil;
import com.mt.qualanex.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Serves as the MVP view of EditProfilePresenter, which calls back for avatar upload and linking,
 * and as the date-set listener of the DatePickerDialog built in showDataPicDialog.
 */
public class EditOrLookProfileActivity extends BaseMvpActivity<EditProfileView, EditProfilePresenter> implements EditProfileView, DatePickerDialog.OnDateSetListener {
    /**
     * Each request code must stay distinct, because onActivityResult switches on it to tell
     * gallery, camera and crop results apart.
     */
    private static final int REQUEST_CODE_SEL_AVATAR = 1025;
    private static final int REQUEST_CAMERA_AVATAR = 1027;
    private static final int REQUEST_CODE_CROP_AVATAR = 1028;


    /**
     * mUserInfo is set once in onCreate from the intent and then read by every picker to preselect
     * the current value. Successful edits write back into it, so later pickers open on the new
     * value. init dereferences it and its BaseUserInfo without checks, so the caller must supply
     * both.
     */
    private UserInfo mUserInfo;
    /**
     * Crop output target. startPhotoZoom sets it before launching the crop screen, and the crop
     * result cases read it to find the saved image.
     */
    private Uri imageUri;
    /**
     * File URI handed to the camera as its output location. It is used as the crop source when the
     * camera result carries no data URI of its own.
     */
    private Uri cameraImageUri;
    /**
     * A new popup is built each time showSelectPicWindow runs. Each of its buttons dismisses it
     * before acting, which also restores the window alpha through the dismiss listener.
     */
    PopupWindow avatarPopupWindow;
    PopupWindow datePickerPopup;
    /**
     * Passed to the image wall screen as the identifier of the calling screen.
     */
    public static final String INTENT_FROM = "EditOrLookProfileActivity";

    /**
     * Options used for gender 0. The same default drawable is shown while loading, for an empty
     * URI and on failure. RGB_565 uses two bytes per pixel and has no alpha. Images are cached in
     * memory and on disk.
     */
    public static DisplayImageOptions manAvatarImageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_defualt_100_man)
            .showImageOnFail(R.drawable.my_defualt_100_man)
            .considerExifParams(true)
            .showImageOnLoading(R.drawable.my_defualt_100_man)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * Options used for any gender other than 0, with the matching default drawable in every state.
     */
    public static DisplayImageOptions womenAvatarImageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_default_100_woman)
            .showImageOnFail(R.drawable.my_default_100_woman)
            .showImageOnLoading(R.drawable.my_default_100_woman)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * These fields are filled by the ViewBinder, which assigns them directly, so they must stay
     * non-private. They are valid only between bind and unbind.
     */
    @Bind(R.id.iv_cover)
    ImageView iv_cover;
    @Bind(R.id.tv_uid)
    TextView tv_uid;
    @Bind(R.id.tv_name_content)
    TextView tv_name_content;
    @Bind(R.id.tv_age_content)
    TextView tv_age_content;
    @Bind(R.id.tv_smoke_content)
    TextView tv_smoke_content;
    @Bind(R.id.tv_drink_content)
    TextView tv_drink_content;
    @Bind(R.id.tv_children_status_content)
    TextView tv_children_status_content;
    @Bind(R.id.tv_weight_content)
    TextView tv_weight_content;
    @Bind(R.id.tv_constellation_content)
    TextView tv_constellation_content;
    @Bind(R.id.tv_belief_content)
    TextView tv_belief_content;
    @Bind(R.id.tv_job_content)
    TextView tv_job_content;
    @Bind(R.id.tv_family_ranking_content)
    TextView tv_family_ranking_content;
    @Bind(R.id.tv_marital_status_content)
    TextView tv_marital_status_content;
    @Bind(R.id.tv_native_place_content)
    TextView tv_native_place_content;
    @Bind(R.id.tv_nationality_content)
    TextView tv_nationality_content;
    @Bind(R.id.tv_height_content)
    TextView tv_height_content;
    @Bind(R.id.tv_annual_income_content)
    TextView tv_annual_income_content;
    /**
     * Despite its name, this view shows the abode value, both in init and after an abode edit.
     */
    @Bind(R.id.tv_workplace_conent)
    TextView tv_workplace_conent;
    @Bind(R.id.tv_expect_wedding_time_content)
    TextView tv_expect_wedding_time_content;

    /**
     * At most one wheel dialog is kept. showWheelViewDialog dismisses the previous one before
     * creating the next.
     */
    WheelViewDialog wheelViewDialog;
    WheelViewLocationDialog wheelViewLocationDialog;
    /**
     * Intent extra key under which the caller must put a Serializable UserInfo. onCreate casts it
     * without a type check.
     */
    public static final String EXTRA_KEY_USER = "extra_key_user";

    @Override
    public void setTitle() {
        // Sets a fixed title on the title view provided by the base activity.
        tvTitle.setText("基本资料");
    }

    @Override
    public void showError(String msg) {
        // Presenter errors are shown as a toast with the message unchanged.
        ToastUtil.showToast(this, msg);
    }

    @NonNull
    @Override
    public EditProfilePresenter createPresenter() {
        // Returns a new presenter on each call; the base class decides when to call it.
        return new EditProfilePresenter();
    }

    /**
     * init needs both mUserInfo and the views, so the layout is set and the extra is read before
     * init runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_edit_profile);
        mUserInfo = (UserInfo) getIntent().getSerializableExtra(EXTRA_KEY_USER);
        init();
    }

    /**
     * Registers with EventBus before anything else, so that picker, editor and cover events reach
     * the onEventMainThread methods. onDestroy unregisters.
     */
    private void init() {
        EventBus.getDefault().register(this);
        // A gender of 0 selects the first set of image options and any other value selects the
        // second. The cover, image and URL chain is dereferenced without null checks.
        if (mUserInfo.getBaseUserInfo().getGender() == 0) {
            ImageLoader.getInstance().displayImage(mUserInfo.getBaseUserInfo().getCover().getImg().getUrl(), iv_cover, manAvatarImageOptions);
        } else {
            ImageLoader.getInstance().displayImage(mUserInfo.getBaseUserInfo().getCover().getImg().getUrl(), iv_cover, womenAvatarImageOptions);
        }
        tv_uid.setText("UID:" + mUserInfo.getBaseUserInfo().getUid());
        String name = mUserInfo.getBaseUserInfo().getName();
        // Names longer than 12 characters are cut to their first 12 plus "...". A 15-character
        // name therefore shows 12 characters and the ellipsis, while mUserInfo keeps the full name
        // for the editor.
        if (name.length() > 12) {
            name = name.substring(0, 12) + "...";
        }
        tv_name_content.setText(name);
        // This view shows the birthday string as stored. showDatePickerPopup and showDataPicDialog
        // later read this text back as the current date.
        tv_age_content.setText(mUserInfo.getBaseUserInfo().getBirthday());

        // A numeric height gets a "cm" suffix, so "175" shows "175cm". Any value that parseInt
        // rejects, such as "" or "175cm", throws, and the raw value is shown instead.
        try {
            Integer highI = Integer.parseInt(mUserInfo.getBaseUserInfo().getHigh());
            tv_height_content.setText(highI + "cm");
        } catch (Exception e) {
            e.printStackTrace();
            tv_height_content.setText(mUserInfo.getBaseUserInfo().getHigh());
        }
        // Income, abode, planned wedding time and, below, constellation are shown as stored, with
        // no placeholder substituted when they are empty.
        tv_annual_income_content.setText(mUserInfo.getBaseUserInfo().getAnnualIncome());
        tv_workplace_conent.setText(mUserInfo.getBaseUserInfo().getAbode());
        tv_expect_wedding_time_content.setText(mUserInfo.getBaseUserInfo().getPlanMarryTime());
        // Family ranking and job are typed free text, so their empty placeholder is please_input.
        // The picker-backed rows use please_select.
        if (!TextUtils.isEmpty(mUserInfo.getBaseUserInfo().getFamilyRanking())) {
            tv_family_ranking_content.setText(mUserInfo.getBaseUserInfo().getFamilyRanking());
        } else {
            tv_family_ranking_content.setText(getString(R.string.please_input));
        }

        if (!TextUtils.isEmpty(mUserInfo.getBaseUserInfo().getDrink())) {
            tv_drink_content.setText(mUserInfo.getBaseUserInfo().getDrink());
        } else {
            tv_drink_content.setText(getString(R.string.please_select));
        }
        if (!TextUtils.isEmpty(mUserInfo.getBaseUserInfo().getChildrenStatus())) {
            tv_children_status_content.setText(mUserInfo.getBaseUserInfo().getChildrenStatus());
        } else {
            tv_children_status_content.setText(getString(R.string.please_select));
        }
        if (!TextUtils.isEmpty(mUserInfo.getBaseUserInfo().getSmoke())) {
            tv_smoke_content.setText(mUserInfo.getBaseUserInfo().getSmoke());
        } else {
            tv_smoke_content.setText(getString(R.string.please_select));
        }
        if (!TextUtils.isEmpty(mUserInfo.getBaseUserInfo().getNation())) {
            tv_nationality_content.setText(mUserInfo.getBaseUserInfo().getNation());
        } else {
            tv_nationality_content.setText(getString(R.string.please_select));
        }
        // Only the exact string "0" counts as unset here. Every other value, including an empty
        // one, is shown with "kg" appended, so "65" shows "65kg".
        if (!"0".equals(mUserInfo.getBaseUserInfo().getWeight())) {
            tv_weight_content.setText(mUserInfo.getBaseUserInfo().getWeight() + "kg");
        } else {
            tv_weight_content.setText(getString(R.string.please_select));
        }
        tv_constellation_content.setText(mUserInfo.getBaseUserInfo().getConstellation());
        if (!TextUtils.isEmpty(mUserInfo.getBaseUserInfo().getBelief())) {
            tv_belief_content.setText(mUserInfo.getBaseUserInfo().getBelief());
        } else {
            tv_belief_content.setText(getString(R.string.please_select));
        }

        if (!TextUtils.isEmpty(mUserInfo.getBaseUserInfo().getJob())) {
            tv_job_content.setText(mUserInfo.getBaseUserInfo().getJob());
        } else {
            tv_job_content.setText(getString(R.string.please_input));
        }
        if (!TextUtils.isEmpty(mUserInfo.getBaseUserInfo().getMaritalStatus())) {
            tv_marital_status_content.setText(mUserInfo.getBaseUserInfo().getMaritalStatus());
        } else {
            tv_marital_status_content.setText(getString(R.string.please_select));
        }

        if (!TextUtils.isEmpty(mUserInfo.getBaseUserInfo().getNative_place())) {
            tv_native_place_content.setText(mUserInfo.getBaseUserInfo().getNative_place());
        } else {
            tv_native_place_content.setText(getString(R.string.please_select));
        }


        // Colouring runs after all texts are set, because changeTextColor inspects the current
        // text to spot placeholders. Rows not listed here keep their layout colour until a
        // successful edit recolours some of them.
        changeTextColor(tv_nationality_content);
        changeTextColor(tv_family_ranking_content);
        changeTextColor(tv_drink_content);
        changeTextColor(tv_children_status_content);
        changeTextColor(tv_smoke_content);
        changeTextColor(tv_weight_content);
        changeTextColor(tv_constellation_content);
        changeTextColor(tv_belief_content);
        changeTextColor(tv_job_content);
        changeTextColor(tv_marital_status_content);
        changeTextColor(tv_native_place_content);
    }


    /**
     * Uses one colour when the text is empty or equals either placeholder string, and another
     * colour otherwise. It compares against the resource strings, so it must run after setText and
     * relies on the same resources being used as placeholders.
     */
    private void changeTextColor(TextView tv) {
        String text = tv.getText().toString();
        if (TextUtils.isEmpty(text) || getString(R.string.please_select).equals(text) || getString(R.string.please_input).equals(text)) {
            tv.setTextColor(Color.parseColor("#bfbfbf"));
        } else {
            tv.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Every id in this list must also be bound as a click in the ViewBinder and handled by a case
     * below. An id missing from the switch is silently ignored.
     */
    @OnClick({R.id.tv_left, R.id.rl_name, R.id.rl_height, R.id.rl_drink,
            R.id.rl_smoke, R.id.rl_chidren_status, R.id.rl_nationality,
            R.id.rl_weight, R.id.rl_abode, R.id.rl_annual_income
            , R.id.rl_nativ_place, R.id.rl_belief, R.id.rl_marry_status, R.id.rl_plan_marry_time,
            R.id.iv_cover, R.id.tv_name_content, R.id.rl_job, R.id.rl_birthday, R.id.rl_constellation,
            R.id.rl_family_ranking})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cover:
                showSelectPicWindow();
                break;
            case R.id.rl_plan_marry_time:
                // List pickers all follow the same steps. Load the array resource, find the stored
                // value's index with iterate (0 if absent), and open the wheel dialog tagged with
                // this row's id. saveContent later switches on that same id.
                String[] planMarryTimeArr = getResources().getStringArray(R.array.plan_marry_time);
                int marrySelectedIndex = iterate(mUserInfo.getBaseUserInfo().getPlanMarryTime(), planMarryTimeArr);
                ArrayList<String> planMarryTimeDatas = new ArrayList<>(Arrays.asList(planMarryTimeArr));
                // An empty unit means the dialog adds no suffix to the entries.
                showWheelViewDialog(planMarryTimeDatas, R.id.rl_plan_marry_time, "", marrySelectedIndex);
                break;
            case R.id.rl_abode:
                // The location dialog returns two values; saveContent combines them into one
                // string.
                showLocationDialog(R.id.rl_abode);
                break;
            case R.id.rl_nativ_place:
                showLocationDialog(R.id.rl_nativ_place);
                break;
            case R.id.rl_marry_status:
                String[] marryStatusArr = getResources().getStringArray(R.array.marry_status);
                int marryStatusSelectedIndex = iterate(mUserInfo.getBaseUserInfo().getMaritalStatus(), marryStatusArr);
                ArrayList<String> marryStatusDatas = new ArrayList<>(Arrays.asList(marryStatusArr));
                showWheelViewDialog(marryStatusDatas, R.id.rl_marry_status, "", marryStatusSelectedIndex);

                break;
            case R.id.rl_belief:
                String[] beliefArr = getResources().getStringArray(R.array.belief);
                int beliefSelectedIndex = iterate(mUserInfo.getBaseUserInfo().getBelief(), beliefArr);
                ArrayList<String> beliefDatas = new ArrayList<>(Arrays.asList(beliefArr));
                showWheelViewDialog(beliefDatas, R.id.rl_belief, "", beliefSelectedIndex);
                break;
            case R.id.rl_drink:
                String[] drinkArr = getResources().getStringArray(R.array.drink);
                int drinkSelectedIndex = iterate(mUserInfo.getBaseUserInfo().getDrink(), drinkArr);
                ArrayList<String> drinkDatas = new ArrayList<>(Arrays.asList(drinkArr));
                showWheelViewDialog(drinkDatas, R.id.rl_drink, "", drinkSelectedIndex);
                break;
            case R.id.rl_smoke:
                String[] smokeArr = getResources().getStringArray(R.array.drink);
                int smokeSelectedIndex = iterate(mUserInfo.getBaseUserInfo().getSmoke(), smokeArr);
                ArrayList<String> smokeDatas = new ArrayList<>(Arrays.asList(smokeArr));
                showWheelViewDialog(smokeDatas, R.id.rl_smoke, "", smokeSelectedIndex);
                break;
            case R.id.rl_chidren_status:
                String[] chidrenStatusArr = getResources().getStringArray(R.array.has_children);
                int childSelectedIndex = iterate(mUserInfo.getBaseUserInfo().getChildrenStatus(), chidrenStatusArr);
                ArrayList<String> chidrenStatusDatas = new ArrayList<>(Arrays.asList(chidrenStatusArr));
                showWheelViewDialog(chidrenStatusDatas, R.id.rl_chidren_status, "", childSelectedIndex);
                break;
            case R.id.rl_weight:
                // Weight entries run from 30 to 200 inclusive, 171 items. The preselected index is
                // weight minus 30, so "65" gives 35. An unparseable value parses to 0, which
                // matches no entry and leaves index 0, the "30" entry.
                int weightSelectedIndex = 0;
                int weight = parseToInt(mUserInfo.getBaseUserInfo().getWeight());
                ArrayList<String> weightDatas = new ArrayList<>();
                for (int i = 30; i <= 200; i++) {
                    weightDatas.add(i + "");
                    if (weight == i) {
                        weightSelectedIndex = i - 30;
                    }
                }
                showWheelViewDialog(weightDatas, R.id.rl_weight, "kg", weightSelectedIndex);
                break;
            case R.id.rl_constellation:
                // The constellation cannot be edited here. saveContent derives it from the month
                // and day whenever a birthday is saved.
                ToastUtil.showToast(this, "尝试修正出生日期来自动匹配星座哦");
                break;
            case R.id.rl_annual_income:
                String[] incomeArr = getResources().getStringArray(R.array.annual_income_array);
                // The stored income is lowercased before matching. An array entry containing
                // uppercase letters therefore never matches and falls back to index 0.
                int incomeSelectedIndex = iterate(mUserInfo.getBaseUserInfo().getAnnualIncome().toLowerCase(), incomeArr);
                ArrayList<String> incomeDatas = new ArrayList<>(Arrays.asList(incomeArr));
                showWheelViewDialog(incomeDatas, R.id.rl_annual_income, "", incomeSelectedIndex);
                break;
            case R.id.tv_left:
                finish();
                break;
            // The name row and the name text share one case. The pair 0 and 1 here matches the
            // group type 0 and edit type 1 handled in the EditContentEvent method, as do 2 for job
            // and 3 for family ranking below.
            case R.id.rl_name:
            case R.id.tv_name_content:
                Navigetor.navigateToEditName(this, mUserInfo.getBaseUserInfo().getName(), 0, 1);
                break;
            case R.id.rl_birthday:
                showDatePickerPopup();
                break;

            case R.id.rl_height:
                // Height entries run from 140 to 200 inclusive, 61 items, and the preselected
                // index is height minus 140. "175" gives 35; a value outside the range or
                // unparseable keeps 0, the "140" entry.
                int highSelectedIndex = 0;
                int high = parseToInt(mUserInfo.getBaseUserInfo().getHigh());
                ArrayList<String> hightDatas = new ArrayList<>();
                int start = 140;
                int end = 200;
                for (int i = start; i <= end; i++) {
                    hightDatas.add(i + "");
                    if (i == high) {
                        highSelectedIndex = i - start;
                    }
                }
                showWheelViewDialog(hightDatas, R.id.rl_height, "cm", highSelectedIndex);
                break;
            case R.id.rl_nationality:
                String nationality = mUserInfo.getBaseUserInfo().getNation();
                String[] nationalityArr = getResources().getStringArray(R.array.nationnality_array);
                // A null or empty nation matches no entry, so the picker opens on index 0.
                int nationalitySelectedIndex = iterate(nationality, nationalityArr);
                ArrayList<String> nationalityDatas = new ArrayList<>(Arrays.asList(nationalityArr));
                showWheelViewDialog(nationalityDatas, R.id.rl_nationality, "", nationalitySelectedIndex);
                break;
            case R.id.rl_job:
                Navigetor.navigateToEditName(this, mUserInfo.getBaseUserInfo().getJob(), 0, 2);
                break;
            case R.id.rl_family_ranking:
                Navigetor.navigateToEditName(this, mUserInfo.getBaseUserInfo().getFamilyRanking(), 0, 3);
                break;
        }

    }

    /**
     * Linear search for the first entry equal to value, falling back to 0 when nothing matches. A
     * null value never equals a non-null array item, so it also yields 0, and callers cannot tell
     * "first entry" from "not found".
     */
    private int iterate(String value, String[] arr) {
        int selectedIndex = 0;
        for (int i = 0; i < arr.length; i++) {
            String item = arr[i];
            if (item.equals(value)) {
                selectedIndex = i;
                break;
            }
        }
        return selectedIndex;
    }

    /**
     * Returns 0 for any input Integer.parseInt rejects, such as null, "" or "65kg". The weight and
     * height pickers rely on this to fall back to their first entry.
     */
    private Integer parseToInt(String value) {
        int retValue = 0;
        try {
            retValue = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retValue;
    }

    /**
     * Dismisses any popup still open, then shows a new one at the bottom of the window, seeded
     * with the text currently displayed in the birthday row.
     */
    private void showDatePickerPopup() {
        if (datePickerPopup != null) {
            datePickerPopup.dismiss();
        }
        // This is the displayed text, so it may be a stored date, an empty string, or whatever
        // else init put there.
        String birdayStr = tv_age_content.getText().toString().trim();
        datePickerPopup = new DatePickerPopupWindow(this, birdayStr);
        datePickerPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Replaces any open wheel dialog with a new one. args_type carries the row id that saveContent
     * switches on, and args_group 0 matches the only group the WheelViewEvent handler accepts. The
     * list is passed as a Serializable ArrayList, which is why callers copy Arrays.asList into a
     * new ArrayList.
     */
    private void showWheelViewDialog(ArrayList<String> wheelViewDatas, int resId, String unit, int selectedIndex) {
        if (wheelViewDialog != null) {
            wheelViewDialog.dismiss();
        }
        wheelViewDialog = new WheelViewDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("args_type", resId);
        bundle.putInt("args_group", 0);
        bundle.putInt("args_selected_index", selectedIndex);
        bundle.putString("args_unit", unit);
        bundle.putSerializable("args_data1", wheelViewDatas);
        wheelViewDialog.setArguments(bundle);
        wheelViewDialog.show(getSupportFragmentManager(), "WheelViewDialog");
    }

    /**
     * Same replace-and-show pattern as the wheel dialog, without a data list. type is the row id,
     * either rl_abode or rl_nativ_place.
     */
    private void showLocationDialog(int type) {
        if (wheelViewLocationDialog != null) {
            wheelViewLocationDialog.dismiss();
        }
        wheelViewLocationDialog = new WheelViewLocationDialog();
        Bundle b = new Bundle();
        b.putInt("args_type", type);
        b.putInt("args_group", 0);
        wheelViewLocationDialog.setArguments(b);
        wheelViewLocationDialog.show(getSupportFragmentManager(), "WheelViewLocationDialog");
    }

    /**
     * Kept as a field so the positive-button handler can read the dialog's DatePicker.
     */
    DatePickerDialog dlg;

    /**
     * Left empty. The chosen date is read from the picker in the positive-button handler of
     * showDataPicDialog instead.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    }

    /**
     * Seeds the dialog from the birthday text parsed as yyyy-MM-dd. If the text cannot be parsed
     * (empty or any other format), the dialog starts at today's date.
     */
    private void showDataPicDialog() {
        Calendar d = Calendar.getInstance(Locale.CHINA);
        Date myDate = null;
        try {
            String birdayStr = tv_age_content.getText().toString().trim();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            myDate = sdf.parse(birdayStr);
        } catch (Exception e) {
            e.printStackTrace();
            myDate = new Date();
        }

        d.setTime(myDate);
        int year = d.get(Calendar.YEAR);
        int month = d.get(Calendar.MONTH);
        int day = d.get(Calendar.DAY_OF_MONTH);
        // From Lollipop on, the dialog uses the AppCompat dialog theme; older versions use the
        // default constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dlg = new DatePickerDialog(this, R.style.Theme_AppCompat_Dialog, this, year, month, day);
        } else {
            dlg = new DatePickerDialog(this, this, year, month, day);
        }
        // The positive button is replaced with one that reads year, month and day straight from
        // the picker and passes them to saveBirthday. Month is zero-based at this point.
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 确定
                DatePicker datePicker = dlg.getDatePicker();
                int year = datePicker.getYear();
                int month = datePicker.getMonth();
                int day = datePicker.getDayOfMonth();
                dialog.dismiss();
                saveBirthday(year, month, day);
            }
        });
        dlg.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 取消
                dialog.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * Turns the zero-based month into a two-digit month and pads the day, so (1990, 0, 5) becomes
     * "1990-01-05". It then calls the WheelViewEvent handler directly rather than posting, so the
     * save happens only in this activity.
     */
    public void saveBirthday(int year, int monthOfYear, int dayOfMonth) {
        String month = Integer.toString(monthOfYear + 1);
        if (month.length() == 1) {
            month = "0" + month;
        }
        String day = Integer.toString(dayOfMonth);
        if (day.length() == 1) {
            day = "0" + day;
        }
        String birthday = Integer.toString(year) + "-" + month + "-" + day;

        // Group 0 lets the event past the group check. rl_birthday selects the birthday branch in
        // saveContent, and the second value is unused for this type.
        WheelViewEvent event = new WheelViewEvent(0, R.id.rl_birthday, birthday, "");
        onEventMainThread(event);
    }

    /**
     * Under EventBus's naming, methods called onEventMainThread receive events on the main thread,
     * which is required here because saveContent touches views. Only group 0 is handled; events
     * from other groups are ignored.
     */
    public void onEventMainThread(WheelViewEvent event) {
        int group = event.getGroup();
        if (group == 0) {
            saveContent(event);
        }
    }

    /**
     * Always updates the cached cover URL. The image is redrawn only when duplicateDisplayAvatar
     * is false, because after a crop upload the local file is already shown and the
     * CoverChangeEvent that commitUrlDataSuccess posts reaches this method too.
     */
    public void onEventMainThread(CoverChangeEvent event) {
        mUserInfo.getBaseUserInfo().getCover().getImg().setUrl(event.getCoverUrl());
        if (!duplicateDisplayAvatar) {
            if (mUserInfo.getBaseUserInfo().getGender() == 0) {
                ImageLoader.getInstance().displayImage(event.getCoverUrl(), iv_cover, manAvatarImageOptions);
            } else {
                ImageLoader.getInstance().displayImage(event.getCoverUrl(), iv_cover, womenAvatarImageOptions);
            }
        }
    }

    /**
     * Shows the waiting dialog and sends a BaseUserInfo with only the edited field set. mUserInfo
     * and the screen change only after the server replies with err 0, so a failed save leaves the
     * old value visible.
     */
    private void saveContent(final WheelViewEvent event) {

        showWaitingDialog();
        BaseUserInfo userInfo = new BaseUserInfo();
        final int type = event.getType();
        final String item = event.getValue1();
        switch (type) {
            case R.id.rl_plan_marry_time:
                userInfo.setPlanMarryTime(item);
                break;
            case R.id.rl_abode:
                // When both location values are equal, only one is kept; otherwise they are joined
                // with a dash, so "A" and "B" become "A-B". The success branch repeats this rule
                // so the display matches what was sent.
                if (event.getValue1().equals(event.getValue2())) {
                    userInfo.setAbode(item);
                } else {
                    userInfo.setAbode(event.getValue1() + "-" + event.getValue2());
                }
                break;
            case R.id.rl_nativ_place:
                if (event.getValue1().equals(event.getValue2())) {
                    userInfo.setNative_place(item);
                } else {
                    userInfo.setNative_place(event.getValue1() + "-" + event.getValue2());
                }
                break;
            case R.id.rl_marry_status:
                userInfo.setMaritalStatus(item);
                break;
            case R.id.rl_belief:
                userInfo.setBelief(item);
                break;
            case R.id.rl_drink:
                userInfo.setDrink(item);
                break;
            case R.id.rl_smoke:
                userInfo.setSmoke(item);
                break;
            case R.id.rl_chidren_status:
                userInfo.setChildrenStatus(item);
                break;
            case R.id.rl_weight:
                userInfo.setWeight(item);
                break;
            case R.id.rl_annual_income:
                userInfo.setAnnualIncome(item);
                break;
            case R.id.rl_birthday:
                userInfo.setBirthday(item);
                break;
            case R.id.rl_height:
                userInfo.setHigh(item);
                break;
            case R.id.rl_nationality:
                userInfo.setNation(item);
                break;
        }

        // Both callbacks dismiss the waiting dialog first, so it never stays up after a reply or
        // an error.
        BaseProfileApi.getInstance().editProfile(userInfo, new BaseProfileApi.OnEidtProfileListener() {
            @Override
            public void onEditSuccess(String json) {
                dismissWaitingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A non-zero err shows the server's msg as a toast. A JSON or parsing failure
                    // is caught below and only logged, which also leaves the screen unchanged.
                    int errCode = jsonObject.getInt("err");
                    if (errCode == 0) {
                        // Re-applies the row mapping from above. type, item and event are final so
                        // the callback sees the values from the moment the save was sent.
                        switch (type) {
                            case R.id.rl_plan_marry_time:
                                mUserInfo.getBaseUserInfo().setPlanMarryTime(item);
                                tv_expect_wedding_time_content.setText(item);
                                changeTextColor(tv_expect_wedding_time_content);
                                break;
                            case R.id.rl_abode:
                                if (event.getValue1().equals(event.getValue2())) {
                                    tv_workplace_conent.setText(item);
                                    mUserInfo.getBaseUserInfo().setAbode(item);
                                } else {
                                    tv_workplace_conent.setText(event.getValue1() + "-" + event.getValue2());
                                    mUserInfo.getBaseUserInfo().setAbode(event.getValue1() + "-" + event.getValue2());
                                }
                                changeTextColor(tv_workplace_conent);
                                break;
                            case R.id.rl_nativ_place:
                                if (event.getValue1().equals(event.getValue2())) {
                                    tv_native_place_content.setText(item);
                                    mUserInfo.getBaseUserInfo().setNative_place(item);
                                } else {
                                    tv_native_place_content.setText(event.getValue1() + "-" + event.getValue2());
                                    mUserInfo.getBaseUserInfo().setNative_place(event.getValue1() + "-" + event.getValue2());
                                }
                                changeTextColor(tv_native_place_content);
                                break;
                            case R.id.rl_marry_status:
                                mUserInfo.getBaseUserInfo().setMaritalStatus(item);
                                tv_marital_status_content.setText(item);
                                changeTextColor(tv_marital_status_content);
                                break;
                            case R.id.rl_belief:
                                mUserInfo.getBaseUserInfo().setBelief(item);
                                tv_belief_content.setText(item);
                                changeTextColor(tv_belief_content);
                                break;
                            case R.id.rl_drink:
                                mUserInfo.getBaseUserInfo().setDrink(item);
                                tv_drink_content.setText(item);
                                changeTextColor(tv_drink_content);
                                break;
                            case R.id.rl_smoke:
                                mUserInfo.getBaseUserInfo().setSmoke(item);
                                tv_smoke_content.setText(item);
                                changeTextColor(tv_smoke_content);
                                break;
                            case R.id.rl_chidren_status:
                                mUserInfo.getBaseUserInfo().setChildrenStatus(item);
                                tv_children_status_content.setText(item);
                                changeTextColor(tv_children_status_content);
                                break;
                            case R.id.rl_weight:
                                mUserInfo.getBaseUserInfo().setWeight(item);
                                tv_weight_content.setText(item + "kg");
                                changeTextColor(tv_weight_content);
                                break;
                            case R.id.rl_annual_income:
                                mUserInfo.getBaseUserInfo().setAnnualIncome(item);
                                tv_annual_income_content.setText(item);
                                changeTextColor(tv_annual_income_content);
                                break;
                            // The constellation is recomputed from the month and day parts of
                            // "yyyy-MM-dd". "1990-01-05" splits into "01" and "05", which pass 1
                            // and 5. A split or parse failure is caught by the outer catch after
                            // the birthday itself has already been applied.
                            case R.id.rl_birthday:
                                mUserInfo.getBaseUserInfo().setBirthday(item);
                                tv_age_content.setText(item);
                                String[] arr = item.split("-");
                                String constellation = CommonUtil.getConstellation(Integer.parseInt(arr[1]), Integer.parseInt(arr[2]));
                                tv_constellation_content.setText(constellation);
                                tv_constellation_content.setText(constellation);
                                break;
                            case R.id.rl_height:
                                // mUserInfo keeps the bare number and the view adds "cm". A value
                                // that already carries "cm" is displayed as is and stored with it
                                // removed, so "175cm" shows "175cm" and stores "175".
                                if (item.contains("cm")) {
                                    tv_height_content.setText(item);
                                    mUserInfo.getBaseUserInfo().setHigh(item.replace("cm", ""));
                                } else {
                                    mUserInfo.getBaseUserInfo().setHigh(item);
                                    tv_height_content.setText(item + "cm");
                                }
                                changeTextColor(tv_height_content);
                                break;
                            case R.id.rl_nationality:
                                mUserInfo.getBaseUserInfo().setNation(item);
                                tv_nationality_content.setText(item);
                                changeTextColor(tv_nationality_content);
                                break;
                        }
                    } else {
                        String msg = jsonObject.getString("msg");
                        ToastUtil.showToast(EditOrLookProfileActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Exception e) {
                dismissWaitingDialog();
                // Uses the network state to choose between the no-connection message and the
                // server-error message.
                if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                    ToastUtil.showToast(EditOrLookProfileActivity.this, MYApplication.getInstance().getString(R.string.no_net_connect));
                } else {
                    ToastUtil.showToast(EditOrLookProfileActivity.this, MYApplication.getInstance().getString(R.string.server_error));
                }
            }
        });
    }


    /**
     * Results of the text editor opened for name, job and family ranking. They are applied only to
     * mUserInfo and the views here; no profile API call is made in this method. Edit types other
     * than 1 to 3 are ignored.
     */
    public void onEventMainThread(EditContentEvent event) {
        int groupType = event.getGroupType();
        if (groupType == 0) {
            switch (event.getEditType()) {
                case 1:
                    mUserInfo.getBaseUserInfo().setName(event.getContent());
                    tv_name_content.setText(event.getContent());
                    changeTextColor(tv_name_content);
                    break;
                case 2:
                    tv_job_content.setText(event.getContent());
                    mUserInfo.getBaseUserInfo().setJob(event.getContent());
                    changeTextColor(tv_job_content);
                    break;
                case 3:
                    mUserInfo.getBaseUserInfo().setFamilyRanking(event.getContent());
                    tv_family_ranking_content.setText(event.getContent());
                    changeTextColor(tv_family_ranking_content);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Unregisters first, then posts UpdateUserInfoEvent so other subscribers can reload the
     * profile. This activity no longer receives the event at that point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new UpdateUserInfoEvent());
    }


    /**
     * Layout used for the avatar source menu. Being protected, a subclass can return another
     * layout that provides the same four view ids.
     */
    protected int getPicFromLayout() {
        return R.layout.addition_camera_or_pic_layout;
    }

    /**
     * Builds the avatar source popup. Each of its four buttons dismisses the popup before acting:
     * camera, album, cancel and photo wall.
     */
    public void showSelectPicWindow() {

        View content = LayoutInflater.from(this).inflate(getPicFromLayout(), null, false);
        View tv_button_camera = content.findViewById(R.id.tv_camera);
        tv_button_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarPopupWindow.dismiss();
                // The camera writes to a new file named after the current millisecond. The
                // resulting file URI is kept in cameraImageUri in case the camera result carries
                // no data.
                File file = CommonUtil.getNewFile("" + System.currentTimeMillis());
                cameraImageUri = Uri.fromFile(file);
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(camera, REQUEST_CAMERA_AVATAR);
            }
        });
        View tv_button_album = content.findViewById(R.id.tv_album);
        tv_button_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarPopupWindow.dismiss();
                // Opens an image picker over external media. Its result returns under
                // REQUEST_CODE_SEL_AVATAR and goes on to cropping.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_CODE_SEL_AVATAR);
            }
        });
        View tv_cancel = content.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarPopupWindow.dismiss();
            }
        });
        View tv_photo_wall = content.findViewById(R.id.tv_photo_wall);
        tv_photo_wall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag means the next CoverChangeEvent redraws the cover, since no
                // local image has been shown for this change.
                duplicateDisplayAvatar = false;
                avatarPopupWindow.dismiss();
                Navigetor.navigateToImageWall(EditOrLookProfileActivity.this, mUserInfo, INTENT_FROM, REQUEST_CODE_IMAGE_WALL);
            }
        });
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
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        avatarPopupWindow.setBackgroundDrawable(dw);
        // Shown at the bottom of the window that holds the title bar.
        avatarPopupWindow.showAtLocation((View) findViewById(R.id.title_bar), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Changes the alpha of the whole activity window, not of the popup.
     */
    private void changeBackground(float value) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = value;
        getWindow().setAttributes(lp);
    }

    /**
     * Request code passed to the image wall screen.
     */
    private static final int REQUEST_CODE_IMAGE_WALL = 2048;

    /**
     * Set to true once a locally cropped image has been shown and its upload started, so the later
     * CoverChangeEvent does not reload the same image. It is cleared when the photo wall is
     * opened.
     */
    private boolean duplicateDisplayAvatar;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; cancelled picks, captures and crops are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SEL_AVATAR:
                    if (data.getData() != null) {
                        Uri tempUri = data.getData();
                        startPhotoZoom(tempUri);
                    }
                    break;
                case REQUEST_CAMERA_AVATAR:
                    // Some camera apps return a data URI. Otherwise the file URI passed as
                    // EXTRA_OUTPUT is used, and either way the image goes to cropping.
                    if (data != null && data.getData() != null) {
                        cameraImageUri = data.getData();
                    }
                    startPhotoZoom(cameraImageUri);
                    break;
                case REQUEST_CODE_CROP_AVATAR:
                    // A URI returned by the crop screen takes precedence over the output file
                    // chosen in startPhotoZoom.
                    if (data.getData() != null) {
                        imageUri = data.getData();
                    }
                    if (imageUri != null) {
                        duplicateDisplayAvatar = true;
                        // The local file is displayed at once through a file URI, and the same
                        // path is handed to the presenter for upload.
                        String avatar = ImageUtil.getRealPath(this, imageUri);
                        if (mUserInfo.getBaseUserInfo().getGender() == 0) {
                            ImageLoader.getInstance().displayImage("file:///" + avatar, iv_cover, manAvatarImageOptions);
                        } else {
                            ImageLoader.getInstance().displayImage("file:///" + avatar, iv_cover, womenAvatarImageOptions);
                        }
                        presenter.uploadAvatar(avatar);
                    }
                    break;
                // result of the crop screen started by startPhotoZoom
                case 6709:
                    // Uses the output file URI chosen in startPhotoZoom without reading data, then
                    // shows and uploads it the same way as the case above.
                    if (imageUri != null) {
                        duplicateDisplayAvatar = true;
                        String avatar = ImageUtil.getRealPath(this, imageUri);
                        if (mUserInfo.getBaseUserInfo().getGender() == 0) {
                            ImageLoader.getInstance().displayImage("file:///" + avatar, iv_cover, manAvatarImageOptions);
                        } else {
                            ImageLoader.getInstance().displayImage("file:///" + avatar, iv_cover, womenAvatarImageOptions);
                        }
                        presenter.uploadAvatar(avatar);
                    }
                    break;
            }
        }
    }

    /**
     * Picks a new .jpg file named after the current millisecond and stores its URI in imageUri
     * before starting the crop screen, so the result handler can locate the output.
     */
    private void startPhotoZoom(Uri uri) {
        File file = CommonUtil.getNewFile(System.currentTimeMillis() + ".jpg");
        imageUri = Uri.fromFile(file);
        Navigetor.navigateToCropPhoto(this, uri, imageUri);
    }


    @Override
    public void onUploadAvatarSuccess(String url) {
        // First step of a two-step chain. Once the upload returns a URL, the presenter links it to
        // the person, and success then arrives at commitUrlDataSuccess.
        presenter.relativeToPerson(url);
    }

    @Override
    public void commitUrlDataSuccess(String url) {
        // Persists the new avatar URL in the stored login user, then asks the application to reset
        // its cached login user so that later getLoginUser calls see the update.
        LoginUser loginUser = LoginUserDao.getInstance().getLoginUser();
        Log.e("updateAvatar", "before" + loginUser.getAvatar());
        loginUser.setAvatar(url);
        LoginUserDao.getInstance().update(loginUser);

        MYApplication.getInstance().resetLoginUser();

        Log.e("updateAvatar", "after" + MYApplication.getInstance().getLoginUser().getAvatar());
        Log.e("updateAvatar", url);
        ToastUtil.showToast(this, "形象照上传成功，请等待审核！");
        // Posting CoverChangeEvent also reaches this activity's own handler, which updates
        // mUserInfo's cover URL.
        EventBus.getDefault().post(new CoverChangeEvent(url, ""));
        dismissWaitingDialog();
    }

    @Override
    public void showLoading() {
        // The presenter's loading state is shown with the same waiting dialog that
        // commitUrlDataSuccess dismisses.
        showWaitingDialog();
    }

}
