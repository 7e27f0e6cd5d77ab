/*
 * Lets a newly registered user enter a name, gender, work field and annual income, then sends them
 * through the presenter. Every choice except the name comes from a WheelViewDialog. onViewClick
 * opens it with a string-array resource and passes the clicked row's id as its type. The dialog's
 * WheelViewEvent comes back through EventBus and writes the chosen value into the matching
 * TextView. commitPersonalProfile runs validate, which reads those TextViews and fills the shared
 * request field only when all four are set. Leaving asks for confirmation first, and a gender
 * warning appears the first time a gender is picked.
 */
package com.mt.qualanex.module.register.view.impl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.dialog.WheelViewDialog;
import com.mt.qualanex.common.event.WheelViewEvent;
import com.mt.qualanex.module.register.dialog.DialogParams;
import com.mt.qualanex.module.register.dialog.MyTipDialog;
import com.mt.qualanex.module.register.presenter.PersonalProfilePresenter;
import com.mt.qualanex.module.register.request.PersonProfileRequest;
import com.mt.qualanex.module.register.view.PersonalProfileView;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterBaseProfileEditActivity extends BaseMvpActivity<PersonalProfileView, PersonalProfilePresenter> implements PersonalProfileView {

    /**
     * Intent extra key naming the caller. Its value decides where the give-up button in the back
     * dialog leads.
     */
    public static final String INTENT_FROM = "intent_from";
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.rl_gender)
    RelativeLayout rl_gender;
    @Bind(R.id.tv_gender_content)
    TextView tv_gender_content;
    @Bind(R.id.rl_work)
    RelativeLayout rl_work;
    @Bind(R.id.tv_work_content)
    TextView tv_work_content;
    @Bind(R.id.rl_annual_income)
    RelativeLayout rl_annual_income;
    @Bind(R.id.tv_annual_income_content)
    TextView tv_annual_income_content;

    MyTipDialog genderTipDialog;
    MyTipDialog backTipDialog;
    @Bind(R.id.tv_commit)
    TextView tv_commit;
    private PersonProfileRequest request;
    private WheelViewDialog wheelViewDialog;

    /**
     * Defaults to empty so that the comparison in the back dialog works when the extra is absent.
     */
    private String intentFrom = "";
    /**
     * Kept only in memory, so the gender warning shows at most once per activity instance.
     */
    boolean isGenderTipDialogHasShown = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity_base_profile_edit);

        if (getIntent().hasExtra(INTENT_FROM)) {
            intentFrom = getIntent().getStringExtra(INTENT_FROM);
        }

        // Registration must happen before any wheel dialog can post, or onEventMainThread would
        // miss the selection.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super avoids events being delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setTitle() {
        tvTitle.setText("完善基本资料");
        tvRight.setVisibility(View.GONE);
        // Colour 0 is fully transparent ARGB, so the title bar shows the layout behind it.
        findViewById(R.id.title_bar).setBackgroundColor(0);
    }

    private void initView() {
        initEditText_Name();
    }

    private void initEditText_Name() {
        // Rejects emoji input and caps the name at maxLen units, counting non-ASCII characters as two
        InputFilter nameFilter = new InputFilter() {
            // Budget in units: ASCII characters cost one and all others two, so 12 units allow 12
            // Latin letters or 6 Chinese characters.
            private final int maxLen = 12;
            // Matches the surrogate pairs that start with U+D83C or U+D83D, plus the BMP block
            // U+2600–U+27FF.
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);


            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence result = null;
                Matcher emojiMatcher = emoji.matcher(source);
                // A single match anywhere in the inserted text rejects the whole insertion,
                // including its other characters.
                if (emojiMatcher.find()) {
                    result = "";
                    return result;
                } else {
                    // Counts only the existing text that lies outside the replaced range
                    // dstart..dend.
                    int dindex = 0;
                    int count = 0;

                    // The loop stops as soon as count passes maxLen, so dindex points just past
                    // the character that crossed the limit.
                    while (count <= maxLen && dindex < dest.length()) {
                        char c = dest.charAt(dindex++);
                        if (dindex > dstart && dindex <= dend) {
                            continue;
                        }
                        if (c < 128) {
                            count = count + 1;
                        } else {
                            count = count + 2;
                        }
                    }

                    // The kept text alone is already over budget, so the filter returns the
                    // existing text up to the character before the one that crossed the limit.
                    if (count > maxLen) {
                        return dest.subSequence(0, dindex - 1);
                    }

                    int sindex = 0;
                    // Adds the inserted characters on top of the kept text. Example: with 10 units
                    // kept and "ab中" typed, a gives 11, b gives 12, 中 gives 14, and the loop exits
                    // with sindex 3.
                    while (count <= maxLen && sindex < source.length()) {
                        char c = source.charAt(sindex++);
                        if (c < 128) {
                            count = count + 1;
                        } else {
                            count = count + 2;
                        }
                    }

                    // The last character read pushed the total over, so it is dropped. In the
                    // example sindex becomes 2 and only "ab" is inserted. With 11 units kept,
                    // typing "中" gives an empty result.
                    if (count > maxLen) {
                        sindex--;
                    }

                    // When everything fits, this returns the whole source rather than null, which
                    // also accepts the insertion unchanged.
                    return source.subSequence(0, sindex);
                }
            }
        };

        InputFilter[] filters = {nameFilter};
        et_name.setFilters(filters);
    }
    @OnClick({R.id.tv_commit, R.id.rl_gender, R.id.rl_annual_income,R.id.tv_left, R.id.rl_work})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                commitPersonalProfile();
                break;
            case R.id.rl_gender:
                String[] genderArr = getResources().getStringArray(R.array.gender);
                ArrayList<String> genderDatas = new ArrayList<String>();
                genderDatas.addAll(Arrays.asList(genderArr));
                // The row id goes out as the dialog type and comes back in WheelViewEvent. Index 0
                // preselects the first gender. Income uses 2 to preselect its third entry.
                showWheelViewDialog(genderDatas, R.id.rl_gender, "", 0);
                break;
            case R.id.rl_annual_income:
                String[] arr_annual_income = getResources().getStringArray(R.array.annual_income_array);
                ArrayList<String> incomeDatas = new ArrayList<String>();
                incomeDatas.addAll(Arrays.asList(arr_annual_income));
                showWheelViewDialog(incomeDatas, R.id.rl_annual_income, "", 2);
                break;
            case R.id.tv_left:
                showBackTipDialog();
                break;
            case R.id.rl_work:
                String[] arr_work_area = getResources().getStringArray(R.array.work_area);
                ArrayList<String> workAreaDatas = new ArrayList<String>();
                workAreaDatas.addAll(Arrays.asList(arr_work_area));
                showWheelViewDialog(workAreaDatas, R.id.rl_work, "", 0);
                break;
        }
    }

    @NonNull
    @Override
    public PersonalProfilePresenter createPresenter() {
        return new PersonalProfilePresenter();
    }

    @Override
    public void commitPersonalProfile() {
        if (validate()) {
            // validate has just rebuilt request, so the presenter always gets the values that
            // passed the checks.
            presenter.commitBasePersonalProfile(request);
        }
    }

    @Override
    public void commitPersonalProfileSuccess() {
        dismissWaitingDialog();
        // Both preference flags are written before navigating. This activity is not finished here,
        // so it stays on the back stack.
        writePreference("info_status", "1");
        writePreference("PROP_KEY_USER_NAME", "1");
        Navigetor.navigateToIdentityAuthentication(this);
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
    public void onUploadAvatarSuccess(String avatarUrl) {

    }

    /**
     * Checks name, gender, work and income in that order. The first empty one shows its toast and
     * returns false without touching request, so a failed attempt leaves any earlier request as it
     * was.
     */
    private boolean validate() {
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "请输入你的昵称");
            return false;
        }

        String gender = tv_gender_content.getText().toString().trim();
        if (TextUtils.isEmpty(gender)) {
           ToastUtil.showToast(this, "请选择你的性别");
            return false;
        }

        String work = tv_work_content.getText().toString().trim();
        if (TextUtils.isEmpty(work)) {
            ToastUtil.showToast(this, "请选择你的行业");
            return false;
        }

        String annualIncome = tv_annual_income_content.getText().toString().trim();
        if (TextUtils.isEmpty(annualIncome)) {
            ToastUtil.showToast(this, "请选择你的年收入");
            return false;
        }

        request = new PersonProfileRequest();
        // Reads the token from the logged-in user kept by MYApplication at the moment of
        // submission.
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setName(name);
        request.setGender(gender);
        request.setPlanMarryTime(work);
        request.setAnnualIncome(annualIncome);

        return true;
    }

    private void showWheelViewDialog(ArrayList<String> wheelViewDatas, int resId, String unit, int
            selectedIndex) {
        // Closing the previous dialog first keeps only one wheel dialog on screen. The field
        // always refers to the newest one.
        if (wheelViewDialog != null) {
            wheelViewDialog.dismiss();
        }

        wheelViewDialog = new WheelViewDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("args_type", resId);
        // Group 0 is what onEventMainThread filters on. A different group here would make the
        // selection be ignored.
        bundle.putInt("args_group", 0);
        bundle.putInt("args_selected_index", selectedIndex);
        bundle.putString("args_unit", unit);
        bundle.putSerializable("args_data1", wheelViewDatas);
        wheelViewDialog.setArguments(bundle);
        wheelViewDialog.show(getSupportFragmentManager(), "WheelViewDialog");
    }

    /**
     * Runs on the main thread through EventBus's method-name convention. It maps the event type
     * back to the row id that opened the dialog and fills that row's TextView. Unknown types and
     * groups are ignored.
     */
    public void onEventMainThread(WheelViewEvent event) {
        if (event.getGroup() == 0) {
            int type = event.getType();
            String item = event.getValue1();
            switch (type) {
                case R.id.rl_gender:
                    tv_gender_content.setText(item);
                    // The warning says gender cannot be changed once chosen. It appears after the
                    // first selection, and later re-selections still update the text without it.
                    if (!isGenderTipDialogHasShown) {
                        showGenderTipDialog();
                        isGenderTipDialogHasShown = true;
                    }
                    break;
                case R.id.rl_annual_income:
                    tv_annual_income_content.setText(item);
                    break;
                case R.id.rl_work:
                    tv_work_content.setText(item);
                    break;
            }
        }
    }

    private void showGenderTipDialog() {
        genderTipDialog = new MyTipDialog();
        DialogParams params = new DialogParams();
        params.setMsg("选择性别之后将无法修改，请慎重");

        params.setConfirmButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderTipDialog.dismiss();

            }
        });
        genderTipDialog.setDialogParams(params);
        genderTipDialog.show(getSupportFragmentManager(), "MyTipDialog");
    }

    /**
     * The left button only closes the dialog so the user can keep filling in the form. The right
     * button gives up on registration.
     */
    private void showBackTipDialog() {
        backTipDialog = new MyTipDialog();
        DialogParams params = new DialogParams();
        String msg = "贵圈是中国年轻精英人士社群，您可以与中国最富生活品位的人群建立联系，您确定要放弃加入贵圈吗？";
        params.setMsg(msg);

        params.setLeftBtnName("继续填写");
        params.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backTipDialog.dismiss();
            }
        });

        params.setRightBtnName("遗憾放弃");
        params.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backTipDialog.dismiss();

                // A user who came from the login screen is sent to the start screen. Otherwise
                // this activity simply finishes and returns to the previous one.
                if (!TextUtils.isEmpty(intentFrom) && "LoginActivity".equals(intentFrom)) {
                    Navigetor.navigateToStart(RegisterBaseProfileEditActivity.this);
                } else {
                    finish();
                }
            }
        });

        backTipDialog.setDialogParams(params);
        backTipDialog.show(getSupportFragmentManager(), "MyTipDialog");
    }
}
