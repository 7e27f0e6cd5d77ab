/*
 * Drives a forgot-password screen in two stages, switched by showLayout: a phone panel, where the
 * user requests and enters a verification code, and a reset panel, where a new password is typed
 * twice. Every button goes through onViewCLick, which checks the input locally and then hands a
 * request to FindPwdPresenter. The FindPwdView callbacks showLayout, showError and resetPwdSuccess
 * then update the screen. The gettingVerificationCode flag and a Timer-driven countdown keep the
 * get-code button from firing again until 60 seconds pass or showError resets it.
 */
package com.mt.qualanex.module.register.view.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.module.register.bean.MsgCode;
import com.mt.qualanex.module.register.presenter.FindPwdPresenter;
import com.mt.qualanex.module.register.request.MsgCodeRequest;
import com.mt.qualanex.module.register.view.FindPwdView;
import com.mt.qualanex.utils.AppUtil;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.EncryptUtil;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FindPwdActivity extends BaseMvpActivity<FindPwdView, FindPwdPresenter> implements FindPwdView {
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.ll_input_phone)
    LinearLayout llInputPhone;
    @Bind(R.id.et_validate_code)
    EditText etValidateCode;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.et_repeat_password)
    EditText etRepeatPassword;
    @Bind(R.id.tv_complete)
    TextView tvComplete;
    @Bind(R.id.ll_reset_pwd)
    LinearLayout llResetPwd;
    @Bind(R.id.tv_get_code)
    TextView tv_get_code;
    private int status = 0;
    /**
     * True from a get-code request until showError runs or the countdown reaches 0; while it is
     * true, taps on tv_get_code are ignored.
     */
    private boolean gettingVerificationCode = false;
    /**
     * Message.what shared by CountdownTimerTask and handler; onDestroy removes pending messages
     * with this code.
     */
    private static final int WHAT_COUNTDOWN = 8;
    /**
     * Timer driving the latest countdown, or null when none has started.
     */
    private Timer countdownTimer;

    @Override
    public void setTitle() {
        tvTitle.setText("忘记密码");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_find_pwd);
        init();
    }

    /**
     * Shows only the phone panel at start; the reset panel appears after showLayout(3).
     */
    private void init() {
        llInputPhone.setVisibility(View.VISIBLE);
        llResetPwd.setVisibility(View.GONE);
        //添加手机号码检验
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checks the number when the field loses focus, which catches numbers shorter than
                // 11 characters that the text watcher below never checks.
                if (!hasFocus) {
                    if (!CommonUtil.isMobileNumber(etPhone.getText().toString())) {
                        ToastUtil.showToast(FindPwdActivity.this, "账号填写有误，请检查后重新填写");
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
                // Checks only once 11 or more characters are typed, so a partial number such as 10
                // digits shows no toast; every later edit at that length checks again.
                if (s.toString().length() >= 11) {
                    if (!CommonUtil.isMobileNumber(s.toString())) {
                        ToastUtil.showToast(FindPwdActivity.this, R.string.mobile_not_correct);
                    }
                }
            }
        });
    }


    /**
     * All five clickable views arrive here through the binder's listeners and are told apart by
     * id.
     */
    @OnClick({R.id.tv_commit, R.id.iv_clear, R.id.tv_get_code, R.id.tv_left, R.id.tv_complete})
    public void onViewCLick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                validateCode();
                break;
            case R.id.iv_clear:
                etPhone.setText("");
                break;
            case R.id.tv_get_code:
                // Ignores the tap while a request or countdown is in progress; the view is also
                // made unclickable during the countdown.
                if (!gettingVerificationCode) {

                    sendValidateCodeMsg();
                }
                break;
            case R.id.tv_left:
                this.finish();
                break;
            case R.id.tv_complete:
                setNewPwd();
                break;
        }
    }


    @Override
    public void sendValidateCodeMsg() {
        if (validatePhone()) {
            // Set before the request goes out so further taps are ignored; showError clears it
            // again.
            gettingVerificationCode = true;
            MsgCode msgCode = new MsgCode();
            // Keeps the first 10 digits of the millisecond clock, that is whole seconds:
            // 1234567890123 becomes "1234567890".
            String timeLength10 = ("" + System.currentTimeMillis()).substring(0, 10);
            LogUtils.e("time", "" + timeLength10);
            msgCode.setConvTime(timeLength10);
            msgCode.setCountryCode("86");
            msgCode.setPhone(etPhone.getText().toString().trim());
            msgCode.setIfa(AppUtil.getDeviceId(this));
            // The sign and encryption keys come from preferences, with the given string used as
            // the default when a key is unset.
            String signKey = readPreference("PREF_KEY_SWITCH_SIGN_KEY", "YOUR_SIGN_KEY");
            String encryptKey = readPreference("PREF_KEY_SWITCH_ENCRYPT_KEY", "YOUR_ENCRYPT_KEY");
            msgCode.setSignKey(signKey);
            // The sign key goes only into the signed map, not into the request; the request
            // carries the resulting sign instead.
            Map<String, String> values = buildValueMap(msgCode);
            String encryptValue = EncryptUtil.getEncryptValue(encryptKey, values);
            LogUtils.e("encryptValue", encryptValue);
            MsgCodeRequest request = new MsgCodeRequest();
            request.setCountryCode(msgCode.getCountryCode());
            request.setPhone(msgCode.getPhone());
            request.setConv_time(msgCode.getConvTime());
            request.setIfa(msgCode.getIfa());
            request.setSign(encryptValue);
            request.setVersion(MYApi.getApiVersion());
            presenter.sendValidateCodeMsg(request);
        }
    }

    private boolean validatePhone() {
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入手机号");
            return false;
        }
        return true;
    }


    @Override
    public void validateCode() {
        if (validate()) {
            presenter.validateCode("86",
                    etPhone.getText().toString().trim(),
                    etValidateCode.getText().toString().trim());
        }
    }


    /**
     * LinkedHashMap keeps insertion order, so EncryptUtil receives the keys in the fixed order
     * sign_key, country_code, phone, conv_time, ifa.
     */
    private Map<String, String> buildValueMap(MsgCode msgCode) {
        Map<String, String> values = new LinkedHashMap<>();
        values.put("sign_key", msgCode.getSignKey());
        values.put("country_code", msgCode.getCountryCode());
        values.put("phone", msgCode.getPhone());
        values.put("conv_time", msgCode.getConvTime());
        values.put("ifa", msgCode.getIfa());
        return values;
    }

    /**
     * Checks run in order: phone not blank, phone passes CommonUtil.isMobileNumber, code not
     * blank. The first failure shows its toast and stops.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入手机号");
            return false;
        } else if (!CommonUtil.isMobileNumber(etPhone.getText().toString())) {
            ToastUtil.showToast(this, "请输入正确的手机号");
            return false;
        } else if (TextUtils.isEmpty(etValidateCode.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入验证码");
            return false;
        }
        return true;
    }

    @Override
    public void setNewPwd() {
        // The phone typed in the first panel is sent with the new password and its repeat; hiding
        // that panel does not clear etPhone.
        if (validatePwd()) {
            presenter.setNewPwd(
                    "86",
                    etPhone.getText().toString().trim(),
                    etNewPwd.getText().toString().trim(),
                    etRepeatPassword.getText().toString().trim());
        }
    }

    /**
     * Checks run in order and stop at the first failure: both fields are non-blank, the trimmed
     * new password is 6 to 32 characters inclusive, and then the two are equal. For example
     * "abc12" (5 characters) fails the length check before the repeat field is compared.
     */
    private boolean validatePwd() {
        if (TextUtils.isEmpty(etNewPwd.getText().toString().trim())) {
            ToastUtil.showToast(this, "新密码不能为空！");
            return false;
        } else if (TextUtils.isEmpty(etRepeatPassword.getText().toString().trim())) {
            ToastUtil.showToast(this, "重复密码不能为空！");
            return false;
        } else if (etNewPwd.getText().toString().trim().length() < 6 ||
                etNewPwd.getText().toString().trim().length() > 32) {
            ToastUtil.showToast(this, "请输入有效密码");
            return false;
        } else if (!etRepeatPassword.getText().toString().trim().
                equals(etNewPwd.getText().toString().trim())) {
            ToastUtil.showToast(this, "两次输入的密码不一致，请检查！");
            return false;
        }
        return true;
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    /**
     * Clears gettingVerificationCode so the get-code button accepts taps again.
     */
    @Override
    public void showError(String msg) {
        dismissWaitingDialog();
        gettingVerificationCode = false;
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showLayout(int type) {
        // Hides both panels first so only the one chosen by type is visible; a type other than 1
        // or 3 leaves both hidden.
        hideAll();
        switch (type) {
            case 1:
                llInputPhone.setVisibility(View.VISIBLE);
                // Type 1 starts the 60 s countdown: the button is greyed out and made unclickable,
                // and the task first fires after one second, then every second.
                tv_get_code.setClickable(false);
                tv_get_code.setText("60s");
                tv_get_code.setTextColor(Color.parseColor("#c2c2c2"));
                gettingVerificationCode = true;
                // Only the most recent Timer is kept in countdownTimer, and that is the one
                // onDestroy and handler cancel.
                countdownTimer = new Timer();
                countdownTimer.schedule(new CountdownTimerTask(), 1000, 1000);
                break;
            case 3:
                llResetPwd.setVisibility(View.VISIBLE);
                break;
        }
        dismissWaitingDialog();
    }

    @Override
    public void resetPwdSuccess() {
        dismissWaitingDialog();
        ToastUtil.showToast(this, "密码已重置");
        finish();
    }

    private void hideAll() {
        llResetPwd.setVisibility(View.GONE);
        llInputPhone.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public FindPwdPresenter createPresenter() {
        return new FindPwdPresenter();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and drops queued countdown messages, so handler does not update views
        // after the activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        handler.removeMessages(WHAT_COUNTDOWN);
        super.onDestroy();
    }

    /**
     * Created on the thread that builds the activity, the main thread, so handleMessage runs there
     * and may touch views that CountdownTimerTask cannot.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_COUNTDOWN:
                    int countdownTime = msg.arg1;
                    tv_get_code.setText(countdownTime + "s");
                    // At 0 the button gets back its normal text, colour and clickability, the flag
                    // is cleared and the timer is stopped, which ends the 60 s cycle.
                    if (countdownTime == 0) {
                        tv_get_code.setTextColor(getResources().getColor(R.color.gold));
                        tv_get_code.setText("获取验证码");
                        tv_get_code.setEnabled(true);
                        tv_get_code.setClickable(true);
                        gettingVerificationCode = false;
                        countdownTimer.cancel();
                    }
            }
        }
    };

    /**
     * Runs on the Timer thread, so it never touches views itself. It sends 59 down to 0 to
     * handler. After 0 it posts nothing more, and its timer is cancelled once 0 is handled.
     */
    class CountdownTimerTask extends TimerTask {

        private int countdownTime = 60;

        @Override
        public void run() {

            // countdownTime is read and changed only on the Timer thread; the UI sees each value
            // through msg.arg1.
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
