/*
 * Runs the phone-and-password login screen. onCreate inflates the layout, records whether the
 * launching intent carried a caller extra, and fills phone suggestions from previously saved
 * accounts. Clicks arrive through onViewClick, and a login tap validates the fields before passing
 * them to LoginPresenter. loginSuccess copies the token, uid and profile flags into preferences
 * and remembers the phone number. It then chooses the next screen from the profile and fee state,
 * while showError closes the waiting dialog and shows the message.
 */
package com.mt.qualanex.module.register.view.impl;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.main.bean.Photo;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.register.adapter.LoginListAdapter;
import com.mt.qualanex.module.register.bean.LoginAccount;
import com.mt.qualanex.module.register.dao.LoginAccountDao;
import com.mt.qualanex.module.register.presenter.LoginPresenter;
import com.mt.qualanex.module.register.view.LoginView;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.EventUtil;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LoginActivity extends BaseMvpActivity<LoginView, LoginPresenter> implements LoginView {
    /**
     * Key of the intent extra read in onCreate. Only whether its value is empty matters, and that
     * decides how back behaves.
     */
    public static final String INTENT_FORM = "LoginActivity";
    public static final String ACTIVITY_NAME = "LoginActivity";
    @Bind(R.id.et_phone)
    AutoCompleteTextView etPhone;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @Bind(R.id.iv_clear)
    ImageView iv_clear;
    @Bind(R.id.iv_look_pwd)
    ImageView iv_look_pwd;
    LoginListAdapter adapter;
    /**
     * Holds the INTENT_FORM extra, or null when the activity was started without it; onBackPressed
     * branches on whether it is empty.
     */
    private String mIntentFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        if (getIntent().hasExtra(INTENT_FORM)) {
            mIntentFrom = getIntent().getStringExtra(INTENT_FORM);
        }
        init();
    }

    private void init() {
        // Phone numbers from every saved LoginAccount become the suggestion list; a null result
        // from findAll just leaves the list empty.
        List<LoginAccount> accounts = LoginAccountDao.getInstance().findAll();
        List<String> accountsStr = new ArrayList<>();
        for (int i = 0; accounts != null && i < accounts.size(); i++) {
            accountsStr.add(accounts.get(i).getPhone());
        }
        adapter = new LoginListAdapter(this, R.layout.item_phone, accountsStr);
        etPhone.setAdapter(adapter);
        // A threshold of 1 starts suggestions after the first typed character instead of the
        // default two.
        etPhone.setThreshold(1);
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check runs only when focus is lost, so a malformed number shows the toast
                // once, when the user moves on to another field.
                if (!hasFocus) {
                    if (!CommonUtil.isMobileNumber(etPhone.getText().toString())) {
                        ToastUtil.showToast(LoginActivity.this, "账号填写有误，请检查后重新填写");
                    }
                }
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the text, hidden when the field is empty and shown
                // otherwise.
                if (TextUtils.isEmpty(s.toString())) {
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
                // Input under 11 characters is never flagged. Past that length, every further edit
                // of a value that isMobileNumber rejects shows the toast again.
                if (s.toString().length() >= 11 && !CommonUtil.isMobileNumber(s.toString())) {
                    ToastUtil.showToast(LoginActivity.this, "账号填写有误，请检查后重新填写");
                }
            }
        });
    }

    @OnClick({R.id.tv_left, R.id.tv_login, R.id.tv_forget_pwd, R.id.iv_look_pwd, R.id.iv_clear})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Setting empty text fires afterTextChanged, which hides iv_clear again.
                etPhone.setText("");
                break;
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.iv_look_pwd:
                // The activated state of iv_look_pwd records the mode: activated means plain text.
                // A tap switches to the masking method and clears the state, or the reverse.
                if (iv_look_pwd.isActivated()) {//显示密码了
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_look_pwd.setActivated(false);
                } else {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_look_pwd.setActivated(true);
                }
                // Moves the cursor to the end of the password after the method swap; the call is
                // skipped when the field is empty.
                if (!TextUtils.isEmpty(etPassword.getText())) {
                    etPassword.setSelection(etPassword.getText().length());
                }
                break;
            case R.id.tv_login:
                // The event is recorded before validation, so it also counts taps that stop on
                // empty fields.
                EventUtil.Login.login(this);
                login();
                break;
            case R.id.tv_forget_pwd:
                EventUtil.Login.forgetPwd(this);
                Navigetor.navigateToFindPwd(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When launched with the caller extra the screen just finishes; otherwise it navigates to
        // the start screen. Both paths use the same slide animation.
        if (!TextUtils.isEmpty(mIntentFrom)) {
            finish();
            overridePendingTransition(R.anim.view_slide_in_left, R.anim.view_slide_out_left);
        } else {
            Navigetor.navigateToStart(this);
            overridePendingTransition(R.anim.view_slide_in_left, R.anim.view_slide_out_left);
        }
    }

    @Override
    @NonNull
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void setTitle() {
        tvTitle.setText(R.string.login);
        tvRight.setVisibility(View.GONE);
    }

    @Override
    public void login() {
        // The presenter is called only when validate passes.
        if (validate()) {
            Log.e("login", "start");
            // Describes the client as plain text, for example SDK level 23 gives
            // {device:android,system:23}.
            String config = "{device:android,system:" + Build.VERSION.SDK_INT + "}";
            // The first argument is the fixed value "86". Phone and password are trimmed here just
            // as validate trims them, so surrounding spaces never reach the presenter.
            presenter.login("86", etPhone.getText().toString().trim(), etPassword.getText().toString().trim(), config);
        }
    }

    /**
     * 验证
     *
     * @return 是否合法
     */
    private boolean validate() {
        // The phone is checked before the password, so when both are blank only the phone toast
        // appears.
        boolean valid = false;
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtil.showToast(LoginActivity.this, "手机号不能为空");
        } else if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            ToastUtil.showToast(LoginActivity.this, "密码不能为空");
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void loginSuccess(UserInfo loginUser) {
        // getBaseUserInfo and getStatus are dereferenced without null checks, so the login
        // response must carry both. The user object is stored on the application singleton
        // alongside the token and uid.
        writePreference("PROP_KEY_USER_TOKEN", loginUser.getBaseUserInfo().getToken());
        writePreference("PROP_KEY_USER_UID", loginUser.getBaseUserInfo().getUid() + "");
        MYApplication.getInstance().currentUserInfo = loginUser;
        // Each status is stored as a string through + "", so a numeric 0 is saved as "0".
        writePreference("view_online_status", loginUser.getStatus().getView_online_status() + "");
        writePreference("info_status", loginUser.getStatus().getInfo_status() + "");
        writePreference("identity_status", loginUser.getStatus().getIdentity_status() + "");
        writePreference("auth_fee_status", loginUser.getStatus().getAuth_fees_status() + "");
        writePreference("charm_status", loginUser.getStatus().getCharm_status() + "");
        Photo voice = loginUser.getBaseUserInfo().getVoice();
        // is_record_voice is written as "1" only when a voice photo with a non-empty image URL
        // exists; otherwise any earlier value stays.
        if (voice != null) {
            if (voice.getImg() != null && !TextUtils.isEmpty(voice.getImg().getUrl())) {
                writePreference("is_record_voice", "1");
            }
        }
        // Each of the three more-info flags becomes "1" when its description is non-empty and
        // MORE_INFO_NONE otherwise. Nothing is written when getMoreInfo is null.
        if (loginUser.getMoreInfo() != null) {
            if (!TextUtils.isEmpty(loginUser.getMoreInfo().getFamilyDesc())) {
                writePreference("PROP_KEY_USER_MOREINFO_FAMILY", "1");
            } else {
                writePreference("PROP_KEY_USER_MOREINFO_FAMILY", "MORE_INFO_NONE");
            }

            if (!TextUtils.isEmpty(loginUser.getMoreInfo().getEmotionDesc())) {
                writePreference("PROP_KEY_USER_MOREINFO_EMOTION", "1");
            } else {
                writePreference("PROP_KEY_USER_MOREINFO_EMOTION", "MORE_INFO_NONE");
            }

            if (!TextUtils.isEmpty(loginUser.getMoreInfo().getJobDesc())) {
                writePreference("PROP_KEY_USER_MOREINFO_JOB", "1");
            } else {
                writePreference("PROP_KEY_USER_MOREINFO_JOB", "MORE_INFO_NONE");
            }
        }
        if (loginUser.getMoreInfo() != null && !TextUtils.isEmpty(loginUser.getMoreInfo().getFamilyDesc())) {
            writePreference("PROP_KEY_USER_MOREINFO_FAMILY", "1");
        }
        if (loginUser.getMoreInfo() != null && !TextUtils.isEmpty(loginUser.getMoreInfo().getJobDesc())) {
            writePreference("PROP_KEY_USER_MOREINFO_JOB", "1");
        }
        if (loginUser.getMoreInfo() != null && !TextUtils.isEmpty(loginUser.getMoreInfo().getEmotionDesc())) {
            writePreference("PROP_KEY_USER_MOREINFO_EMOTION", "1");
        }
        UserInfo baseUserInfo = loginUser;
        // Profile text fields are copied only when non-empty, so an empty field keeps whatever
        // value was stored before.
        if (!TextUtils.isEmpty(baseUserInfo.getBaseUserInfo().getBirthday())) {
            writePreference("user_birthday", baseUserInfo.getBaseUserInfo().getBirthday());
        }
        if (!TextUtils.isEmpty(baseUserInfo.getBaseUserInfo().getHigh())) {
            writePreference("user_high", baseUserInfo.getBaseUserInfo().getHigh());
        }
        if (!TextUtils.isEmpty(baseUserInfo.getBaseUserInfo().getAnnualIncome())) {
            writePreference("user_annual_income", baseUserInfo.getBaseUserInfo().getAnnualIncome());
        }
        if (!TextUtils.isEmpty(baseUserInfo.getBaseUserInfo().getAbode())) {
            writePreference("user_abode", baseUserInfo.getBaseUserInfo().getAbode());
        }
        if (!TextUtils.isEmpty(baseUserInfo.getBaseUserInfo().getAboutMe())) {
            writePreference("user_about_me", baseUserInfo.getBaseUserInfo().getAboutMe());
        }
        // The waiting dialog closes only after every preference write above.
        dismissWaitingDialog();
        // The typed phone is saved as a LoginAccount only if it isn't stored yet, so init offers
        // it next time without duplicates.
        if (!(LoginAccountDao.getInstance().isExist(etPhone.getText().toString().trim()))) {
            LoginAccountDao.getInstance().save(new LoginAccount(etPhone.getText().toString().trim()));
        }
        //完善信息
        if (!isBaseProfileComplete(loginUser)) {
            // An incomplete base profile opens the edit screen without finishing this activity,
            // unlike the two other branches.
            Navigetor.navigateToBaseProfileEdit(this);
        } else {
            //跳交证书费
            if (loginUser.getStatus().getAuth_fees_status() == 0) {
                // Only a fee status of exactly 0 takes this branch; any other value falls through
                // to the finished flow.
                Navigetor.navigateToApply4Cert(this);
                finish();
            } else {
                //完成总流程：基本信息+交证费
                writePreference("info_status", "1");
                // info_status is overwritten with "1" before resetLoginUser. getLoginUser below
                // then supplies the token used in the daily key.
                MYApplication.getInstance().resetLoginUser();
                String recommendOrMain = readPreference("key_recommend_or_main");
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
                // The daily key is the eight-digit yyyyMMdd day followed by the login token. It
                // equals the stored everyday value only if that same key, for this user and this
                // day, was saved earlier.
                String sysDatetime = fmt.format(calendar.getTime())+ MYApplication.getInstance().getLoginUser().getToken();

                boolean flag = sysDatetime.equals(readPreference("everyday"));

                // The daily recommendation opens only when key_recommend_or_main is
                // "StartActivity" and today's key differs from everyday; every other case opens
                // the main screen.
                if ("StartActivity".equals(recommendOrMain)&&!flag) {
                    Navigetor.navigateToTodayRecommend(this);
                } else {
                    Navigetor.navigateToMain(this);
                }
                finish();
            }
        }
    }

    @Override
    public void showError(String msg) {
        // Closes the waiting dialog opened by showLoading, then shows the presenter's message as a
        // toast.
        dismissWaitingDialog();
        ToastUtil.showToast(LoginActivity.this, msg);
    }

    private boolean isBaseProfileComplete(UserInfo loginUser) {
        // All four checked values must be non-empty for the base profile to count as complete.
        return !(TextUtils.isEmpty(loginUser.getBaseUserInfo().getName()) ||
                TextUtils.isEmpty(String.valueOf(loginUser.getBaseUserInfo().getGender())) ||
                TextUtils.isEmpty(loginUser.getBaseUserInfo().getPlanMarryTime()) ||
                TextUtils.isEmpty(loginUser.getBaseUserInfo().getAnnualIncome()));
    }

}
