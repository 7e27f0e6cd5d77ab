/*
 * Runs the phone sign-up screen: the user picks a dialing code, types a mobile number, requests an
 * SMS code, then submits that code and a password. Input checks and request building happen here.
 * The requests go to RegisterPresenter, and results come back through the RegisterView callbacks:
 * onGetCodeSuccess, onGetCodeError, registerSuccess and showError. The gettingVerificationCode
 * flag is shared by the click handler, the phone text watcher and the countdown. It is set when a
 * code request starts and cleared only by onGetCodeError or when the countdown reaches zero. A
 * Timer ticks on a background thread and passes each second to the Handler, which updates the
 * button on the main thread.
 */
package com.mt.qualanex.module.register.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.register.bean.MsgCode;
import com.mt.qualanex.module.register.dialog.DialogParams;
import com.mt.qualanex.module.register.dialog.MyTipDialog;
import com.mt.qualanex.module.register.presenter.RegisterPresenter;
import com.mt.qualanex.module.register.request.MsgCodeRequest;
import com.mt.qualanex.module.register.request.RegisterRequest;
import com.mt.qualanex.module.register.response.RegisterResponse;
import com.mt.qualanex.module.register.view.RegisterView;
import com.mt.qualanex.utils.AppUtil;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.EncryptUtil;
import com.mt.qualanex.utils.EventUtil;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseMvpActivity<RegisterView, RegisterPresenter> implements RegisterView {
    /**
     * Serves both as the extra key checked in onCreate and as the value put on the login intent
     * from the duplicate-number dialog.
     */
    public static final String INTENT_FORM = "RegisterActivity";
    /**
     * Message.what value used for the countdown ticks, so handleMessage can tell them apart from
     * other messages.
     */
    private static final int WHAT_COUNTDOWN = 8;
    private static final int REQUEST_CODE_COUNTRY_CODES = 1;
    @Bind(R.id.tv_dialingCode)
    TextView tvDialingCode;
    @Bind(R.id.rl_dialing_code)
    RelativeLayout rlDialingCode;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_validate_code)
    EditText etValidateCode;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.tv_next)
    TextView tv_next;
    @Bind(R.id.iv_look_pwd)
    ImageView iv_look_pwd;
    MyTipDialog errorDialog;

    private RegisterRequest registerRequest;
    private Timer countdownTimer;
    /**
     * When true, the get-code button is locked. The text watcher then leaves it alone, and
     * onViewClick and getValidateCode refuse a second request.
     */
    private boolean gettingVerificationCode = false;
    private String mIntentFrom;

    CountdownTimerTask countdownTimerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        // The literal here equals INTENT_FORM. mIntentFrom stays null when the extra is missing,
        // and onBackPressed branches on that.
        if (getIntent().hasExtra("RegisterActivity")) {
            mIntentFrom = getIntent().getStringExtra(INTENT_FORM);
        }
        init();
    }

    private void init() {
        // The number is checked when the field loses focus. On failure the get-code button is
        // disabled as well as a toast being shown.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!CommonUtil.isMobileNumber(etPhone.getText().toString())) {
                        ToastUtil.showToast(RegisterActivity.this, R.string.mobile_not_correct);
                        tvGetCode.setEnabled(false);
                        tvGetCode.setClickable(false);
                    } else {
                        tvGetCode.setEnabled(true);
                        tvGetCode.setClickable(true);
                    }
                }
            }
        });
        etPhone.addTextChangedListener(new EditChangedListener());
    }

    @NonNull
    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void onBackPressed() {
        // A non-empty mIntentFrom means another screen launched this one with the extra, so
        // finishing returns there. Otherwise the start screen is opened explicitly.
        if (!TextUtils.isEmpty(mIntentFrom)) {
            finish();
            overridePendingTransition(R.anim.view_slide_in_left, R.anim.view_slide_out_left);
        } else {
            Navigetor.navigateToStart(this);
            overridePendingTransition(R.anim.view_slide_in_left, R.anim.view_slide_out_left);
        }
    }

    @Override
    public void setTitle() {
        tvTitle.setText(R.string.register);
        tvRight.setText(R.string.next_step);
        // tv_right is hidden here. It still has a click listener, but onViewClick has no case for
        // it, so a click on it does nothing.
        tvRight.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_get_code, R.id.tv_left, R.id.iv_look_pwd, R.id.tv_next, R.id.tv_app_agreement, R.id.tv_right, R.id.rl_dialing_code})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.iv_look_pwd:
                // The activated state of the eye icon records whether the password is currently
                // shown. Each tap swaps the transformation method and flips that state.
                if (iv_look_pwd.isActivated()) {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_look_pwd.setActivated(false);
                } else {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_look_pwd.setActivated(true);
                }
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the text.
                if (!TextUtils.isEmpty(etPassword.getText())) {
                    etPassword.setSelection(etPassword.getText().length());
                }
                break;
            case R.id.tv_get_code:
                // This blocks a repeat request while one is in flight or the countdown is running.
                if (!gettingVerificationCode) {
                    getValidateCode();
                }
                break;
            case R.id.tv_next:
                register();
                break;
            case R.id.rl_dialing_code:
                Navigetor.navigateToCountryCodes(this, REQUEST_CODE_COUNTRY_CODES);
                break;
            case R.id.tv_app_agreement:
                Navigetor.navigateToAgreement(this, MYApi.AGREEMENT_URL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the country picker is handled. Its code text replaces the label, which
        // getCountryCode later parses, so the text must keep the "+digits)" shape.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_COUNTRY_CODES:
                    String code = data.getStringExtra("extra_country_code");
                    tvDialingCode.setText(code);
                    break;
            }
        }
    }

    @Override
    public void getValidateCode() {
        // An empty or whitespace-only number, or a request already in progress, falls through to
        // the toast. The button is locked and the flag is set before the request is built, so a
        // second tap cannot start another one.
        if (!TextUtils.isEmpty(etPhone.getText().toString().trim()) && !gettingVerificationCode) {
            tvGetCode.setEnabled(false);
            tvGetCode.setClickable(false);
            gettingVerificationCode = true;

            MsgCode mc = new MsgCode();
            String time = System.currentTimeMillis() + "";
            String timeLength10 = time.substring(0, 10);
            // 取前10位：毫秒时间戳为13位，只需精确到秒
            LogUtils.e("time", timeLength10 + "");
            mc.setConvTime(timeLength10);
            mc.setCountryCode(getCountryCode());
            mc.setPhone(etPhone.getText().toString().trim());
            mc.setIfa(AppUtil.getDeviceId(this));

            // Both keys are read from preferences, falling back to the literal defaults given
            // here.
            String sign_key = readPreference("PREF_KEY_SWITCH_SIGN_KEY", "YOUR_SIGN_KEY");
            String encrypt_key = readPreference("PREF_KEY_SWITCH_ENCRYPT_KEY", "YOUR_ENCRYPT_KEY");
            mc.setSignKey(sign_key);
            // The sign key goes into the signed value map but is not copied into MsgCodeRequest.
            // It only affects the sign string.
            Map<String, String> buildValueMap = buildValueMap(mc);
            String secretMsg = EncryptUtil.getEncryptValue(encrypt_key, buildValueMap);
            LogUtils.e("encryptValue", secretMsg);

            MsgCodeRequest mcr = new MsgCodeRequest();
            mcr.setCountryCode(mc.getCountryCode());
            mcr.setPhone(mc.getPhone());
            mcr.setConv_time(mc.getConvTime());
            mcr.setIfa(mc.getIfa());
            mcr.setSign(secretMsg);
            mcr.setVersion(MYApi.getApiVersion());

            // The button stays locked until the presenter answers through onGetCodeSuccess or
            // onGetCodeError.
            presenter.getValidateCode(mcr);
        } else {
            ToastUtil.showToast(this, "请输入手机号");
        }
    }

    private Map<String, String> buildValueMap(MsgCode mc) {
        // LinkedHashMap keeps insertion order, so EncryptUtil receives the entries in exactly the
        // order listed here.
        Map<String, String> valueMap = new LinkedHashMap<>();
        valueMap.put("sign_key", mc.getSignKey());
        valueMap.put("country_code", mc.getCountryCode());
        valueMap.put("phone", mc.getPhone());
        valueMap.put("conv_time", mc.getConvTime());
        valueMap.put("ifa", mc.getIfa());
        return valueMap;
    }

    /**
     * Takes the digits between '+' and ')'. For "(+86)", '+' is at index 1 and ')' at index 4, so
     * substring(2, 4) gives "86". If ')' is missing, end is -1 and substring throws.
     */
    private String getCountryCode() {
        String str = tvDialingCode.getText().toString();
        int start = str.indexOf("+");
        int end = str.indexOf(")");
        String countryCode = str.substring(start + 1, end);
        return countryCode;
    }

    @Override
    public void register() {
        // validate also builds registerRequest, which is passed below. The request is never sent
        // when validation fails.
        if (validate()) {
            EventUtil.Register.register(this);
            String phone = etPhone.getText().toString().trim();
            String validateCode = etValidateCode.getText().toString().trim();
            presenter.checkValidateCode(getCountryCode(), phone, validateCode, registerRequest);
        }

    }

    /**
     * The checks run in order, and only the first failure shows a toast. An empty dialing-code
     * label returns false with no message. The password is trimmed first and must be 6 to 32
     * characters long: 5 or 33 characters are rejected, while 6 and 32 pass.
     */
    private boolean validate() {
        boolean validate = false;
        String dialingCode = tvDialingCode.getText().toString();
        if (!TextUtils.isEmpty(dialingCode)) {
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToast(this, "手机号不能为空");
            } else {
                String validateCode = etValidateCode.getText().toString().trim();
                if (TextUtils.isEmpty(validateCode)) {
                    ToastUtil.showToast(this, "验证码不能为空");
                } else {
                    String password = etPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(password)) {
                        ToastUtil.showToast(this, "密码不能为空");
                    } else {
                        if (password.length() < 6 || password.length() > 32) {
                            ToastUtil.showToast(this, "密码为6-32位的英文字母（区分大小写）、字符、数字");
                        } else {
                            // A new RegisterRequest replaces any earlier one on every successful
                            // check. parseInt requires the parsed country code to be all digits,
                            // or it throws.
                            registerRequest = new RegisterRequest();
                            registerRequest.setCountryCode(Integer.parseInt(getCountryCode()));
                            registerRequest.setPhone(phone);
                            registerRequest.setValidateCode(validateCode);
                            registerRequest.setPassword(password);
                            registerRequest.setChannelName(MYApplication.getInstance().getChannelName());
                            String systemInfo = MYApi.getDevice();
                            registerRequest.setSysytemInfo(systemInfo);
                            validate = true;
                        }
                    }
                }
            }
        }
        return validate;
    }

    @Override
    public void showLoading() {
        this.showWaitingDialog();
    }

    @Override
    public void registerSuccess(RegisterResponse response) {
        this.dismissWaitingDialog();
        // The push alias is set from the application's stored username. The empty callback means
        // the result is ignored.
        JPushInterface.setAlias(this, MYApplication.getInstance().getHxUsername(), new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> set) {

            }
        });

        // The three status preferences are reset to "0" before the new account's token and uid are
        // stored.
        writePreference("identity_status", "0");
        writePreference("auth_fee_status", "0");
        writePreference("charm_status", "0");
        this.writePreference("PROP_KEY_USER_TOKEN", response.getUserInfo().getBaseUserInfo().getToken());
        this.writePreference("PROP_KEY_USER_UID", response.getUserInfo().getBaseUserInfo().getUid());


        // Clearing the cached user info makes the next reader load the new account rather than a
        // previous one.
        MYApplication.getInstance().currentUserInfo = null;
        Navigetor.navigateToBaseProfileEdit(this);
        finish();
    }

    @Override
    public void showError(String errMsg) {
        // Error text "2002" opens the already-registered dialog instead of a toast. onGetCodeError
        // handles it the same way.
        if ("2002".equals(errMsg)) {
            showErrorDialog();
        } else {
            ToastUtil.showToast(this, errMsg);
        }
        this.dismissWaitingDialog();
    }

    private void showErrorDialog() {
        errorDialog = new MyTipDialog();
        DialogParams params = new DialogParams();
        params.setMsg("您的手机号已经注册，请直接登录。");
        params.setLeftBtnName("取消");
        params.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
            }
        });
        params.setRightBtnName("确定");
        params.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
                // The login screen is started on top of this activity without finishing it.
                Intent loginIntent=new Intent(RegisterActivity.this,LoginActivity.class);
                loginIntent.putExtra("LoginActivity", RegisterActivity.INTENT_FORM);
                startActivity(loginIntent);
            }
        });
        errorDialog.setDialogParams(params);
        errorDialog.show(getSupportFragmentManager(), "MyTipDialog");
    }

    @Override
    public void onGetCodeError(String errMsg) {
        if ("2002".equals(errMsg)) {
            showErrorDialog();
        } else {
            ToastUtil.showToast(this, errMsg);
        }
        this.dismissWaitingDialog();
        // On error the lock is released at once, so the user can retry without waiting for a
        // countdown.
        gettingVerificationCode = false;
        tvGetCode.setEnabled(true);
        tvGetCode.setClickable(true);
    }

    @Override
    public void onGetCodeSuccess() {
        this.dismissWaitingDialog();
        ToastUtil.showToast(this, "验证码发送成功");
        tvGetCode.setEnabled(false);
        tvGetCode.setClickable(false);
        tvGetCode.setText("60s");
        // The first tick fires one second after scheduling, then one each second after that. The
        // label therefore reads "60s" until the first tick brings it to 59.
        countdownTimer = new Timer();
        countdownTimerTask = new CountdownTimerTask();
        countdownTimer.schedule(countdownTimerTask, 1000, 1000);
        // The flag stays true through the countdown and is cleared only when the Handler sees
        // zero.
        gettingVerificationCode = true;
        etPhone.clearFocus();
        etValidateCode.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countdownTimer is null if no code was ever sent successfully. Cancelling stops further
        // ticks once the screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    int status = 0;
    /**
     * Enables the get-code button only while the field holds at least 11 characters that
     * CommonUtil accepts as a mobile number. It does nothing while gettingVerificationCode is set,
     * so typing cannot unlock the button during a request or countdown.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;
        private final int charMaxNum = 11;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // temp keeps the sequence handed to beforeTextChanged, and afterTextChanged checks
            // that sequence.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!gettingVerificationCode) {
                // Fewer than 11 characters disables the button silently. Only a full-length input
                // that fails the check gets the toast.
                if (temp.length() >= 11) {
                    if (CommonUtil.isMobileNumber(temp.toString())) {
                        tvGetCode.setClickable(true);
                        tvGetCode.setEnabled(true);
                    } else {
                        tvGetCode.setEnabled(false);
                        tvGetCode.setClickable(false);
                        ToastUtil.showToast(RegisterActivity.this, R.string.mobile_not_correct);
                    }
                } else {
                    tvGetCode.setClickable(false);
                    tvGetCode.setEnabled(false);
                }

            }
        }
    }

    /**
     * The Handler is created with the activity, so handleMessage runs on the main thread. This
     * lets the Timer's background ticks update the button safely.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_COUNTDOWN:
                    int countdownTime = msg.arg1;
                    tvGetCode.setText(countdownTime + "s");
                    // At zero the button label changes and the lock is lifted, which makes a new
                    // code request possible.
                    if (countdownTime == 0) {
                        tvGetCode.setText("重新获取");
                        tvGetCode.setEnabled(true);
                        tvGetCode.setClickable(true);
                        gettingVerificationCode = false;
                    }
                    break;
            }
        }
    };

    /**
     * Each run decrements first, then sends the value. The first run sends 59 and the sixtieth
     * sends 0. Runs after that send nothing, because the value drops below zero.
     */
    class CountdownTimerTask extends TimerTask {
        private int countdownTime = 60;

        @Override
        public void run() {
            Message msg = Message.obtain();
            msg.what = WHAT_COUNTDOWN;
            countdownTime--;
            if (countdownTime >= 0) {
                msg.arg1 = countdownTime;
                handler.sendMessage(msg);
            }
        }
    }
}
