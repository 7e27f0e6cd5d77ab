/*
 * Runs a full-screen registration dialog where the user enters a phone number, requests a
 * verification code, then submits code and password through RegisterPresenter, which answers
 * through the RegisterView callbacks here. A code request signs the phone, fixed country code, a
 * ten-digit timestamp and device id with keys read from preferences. Success starts a Timer whose
 * once-a-second ticks go through a main-thread Handler that counts the button down from 60. The
 * gettingVerificationCode flag is shared by the phone-field listeners, the countdown and the error
 * handling to control that button. Registering first validates input, which also builds the
 * RegisterRequest handed to the presenter together with the code check.
 */
package com.mt.qualanex.module.register.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseDialogFragment;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.register.bean.MsgCode;
import com.mt.qualanex.module.register.presenter.RegisterPresenter;
import com.mt.qualanex.module.register.request.MsgCodeRequest;
import com.mt.qualanex.module.register.request.RegisterRequest;
import com.mt.qualanex.module.register.response.RegisterResponse;
import com.mt.qualanex.module.register.view.RegisterView;
import com.mt.qualanex.module.register.view.impl.LoginActivity;
import com.mt.qualanex.utils.AppUtil;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.EncryptUtil;
import com.mt.qualanex.utils.EventUtil;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterDialogFragment extends BaseDialogFragment implements RegisterView {

    /**
     * Passed as the source tag both to Navigetor.navigateToLogin and as the "LoginActivity" extra
     * when the already-registered dialog opens LoginActivity.
     */
    public static final String INTENT_FORM ="RegisterDialogFragment";

    /**
     * Message.what used for countdown ticks; onDestroyView removes pending messages with this
     * value.
     */
    private static final int WHAT_COUNTDOWN = 0x08;
    /**
     * True between onPause and onResume so that the phone field losing focus while the dialog is
     * not in front shows no toast and leaves the code button as it is.
     */
    private boolean isSkip;
    /**
     * Set when a code request starts and kept through the countdown; cleared on a request error or
     * when the countdown reaches 0. While set, repeat requests are ignored and the text watcher
     * leaves the code button alone.
     */
    private boolean gettingVerificationCode;
    /**
     * Built by validate() as a side effect and then handed to the presenter by register(); it
     * stays null until a validation passes.
     */
    private RegisterRequest registerRequest;

    RegisterPresenter presenter;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.tv_get_code)
    TextView tv_get_code;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.iv_look_pwd)
    ImageView iv_look_pwd;
    private CountdownTimerTask countdownTimerTask;
    private Timer countdownTimer;
    private RegisterListener mRegisterListener;
    private MyTipDialog errorDialog;

    /**
     * Timer ticks run on the Timer's own thread, so they are posted here to touch tv_get_code on
     * the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_COUNTDOWN:
                    int countdownTime = msg.arg1;
                    // Each tick shows the remaining seconds, e.g. arg1 59 gives "59s", and the
                    // sixtieth tick brings it to "0s".
                    tv_get_code.setText(String.valueOf(countdownTime) +"s");
                    // At 0 the button is unlocked again and the timer is stopped.
                    if (countdownTime == 0) {
                        // Cancelling here stops the Timer after its final tick, and clearing the
                        // flag lets the text watcher and the focus listener control the button
                        // again.
                        countdownTimer.cancel();
                        tv_get_code.setText("重新获取");
                        tv_get_code.setEnabled(true);
                        tv_get_code.setClickable(true);
                        gettingVerificationCode=false;
                    }
                    break;

            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.register_dialog, container, false);
        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A no-title black theme with STYLE_NORMAL gives the dialog a full-screen style before its
        // window is created.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The window exists only after the dialog is created, so its size and background are set
        // here: it fills the parent and a dark translucent backdrop replaces the default frame.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before init(), because init() registers listeners on et_phone and the
        // views stay null until bind fills them.
        ButterKnife.bind(this, view);
        presenter = new RegisterPresenter();
        presenter.attachView(this);
        init();
    }

    private void init() {
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Acts only when focus leaves the field: an invalid number toasts and disables the
                // code button, and a valid one enables it.
                if(!isSkip){
                    if (!hasFocus) {
                        if (!CommonUtil.isMobileNumber(et_phone.getText().toString())) {
                            ToastUtil.showToast(getActivity(), R.string.mobile_not_correct);
                            tv_get_code.setEnabled(false);
                            tv_get_code.setClickable(false);
                        } else {
                            tv_get_code.setEnabled(true);
                            tv_get_code.setClickable(true);
                        }
                    }
                }
            }
        });

        et_phone.addTextChangedListener(new EditChangedListener());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer and dropping queued ticks stops a late countdown message from
        // updating tv_get_code after the view is gone.
        presenter.detachView(getRetainInstance());
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        handler.removeMessages(WHAT_COUNTDOWN);
    }

    @Override
    public void onResume() {
        super.onResume();
        isSkip=false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing can move focus off et_phone, and this flag keeps the focus listener from
        // validating or toasting at that moment.
        isSkip=true;
    }

    @OnClick({R.id.tv_register, R.id.tv_get_code, R.id.iv_look_pwd, R.id.tv_app_agreement, R.id.tv_login, R.id.iv_cancel})
    public void onViewClick(View v) {
        switch (v.getId()){
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_get_code://获取验证码
                getValidateCode();
                break;
            case R.id.iv_look_pwd://查看密码
                // The activated state of iv_look_pwd records whether the password is currently
                // shown: activated means plain text, and each click switches both the
                // transformation and the state.
                if (iv_look_pwd.isActivated()) {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_look_pwd.setActivated(false);
                } else {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_look_pwd.setActivated(true);
                }
                // The cursor is moved to the end after the transformation change so typing
                // continues after the existing text.
                if(!TextUtils.isEmpty(et_password.getText())){
                    et_password.setSelection(et_password.getText().length());
                }
                break;
            case R.id.tv_login://登陆

                Navigetor.navigateToLogin(getActivity(),INTENT_FORM);

                break;
            case R.id.tv_app_agreement://注册协议
                Navigetor.navigateToAgreement(getActivity(),MYApi.AGREEMENT_URL);
                break;
            case R.id.tv_register://注册
                register();
                break;
        }
    }

    @Override
    public void getValidateCode() {
        if(!gettingVerificationCode){
            if (!TextUtils.isEmpty(et_phone.getText().toString().trim()) && !gettingVerificationCode) {
                tv_get_code.setEnabled(false);
                tv_get_code.setClickable(false);
                gettingVerificationCode = true;
                long time = System.currentTimeMillis();
                MsgCode msgCode = new MsgCode();
                // currentTimeMillis as text is 13 digits, so its first ten digits are the whole
                // seconds; for example "1234567890123" becomes "1234567890".
                String timeLength10 = (time + "").substring(0, 10);
                LogUtils.e("time" , timeLength10 +"");
                msgCode.setConvTime(timeLength10);
                msgCode.setCountryCode("86");
                msgCode.setPhone(et_phone.getText().toString().trim());
                msgCode.setIfa(AppUtil.getDeviceId(getActivity()));
                // Both keys come from preferences and fall back to the given defaults when nothing
                // is stored. The sign key only goes into the signed values and is not sent as a
                // request field.
                String signKey = MYApplication.getInstance().readPreference("PREF_KEY_SWITCH_SIGN_KEY", "YOUR_SIGN_KEY");
                String encryptKey = MYApplication.getInstance().readPreference("PREF_KEY_SWITCH_ENCRYPT_KEY", "YOUR_ENCRYPT_KEY");
                msgCode.setSignKey(signKey);
                Map<String, String> values = buildValueMap(msgCode);
                // The sign is computed over the map from buildValueMap, and the request carries
                // the same country code, phone, time and device id as the fields that were signed.
                String encryptValue = EncryptUtil.getEncryptValue(encryptKey, values);
                LogUtils.e("encryptValue", encryptValue);
                MsgCodeRequest request = new MsgCodeRequest();
                request.setCountryCode(msgCode.getCountryCode());
                request.setPhone(msgCode.getPhone());
                request.setConv_time(msgCode.getConvTime());
                request.setIfa(msgCode.getIfa());
                request.setSign(encryptValue);
                request.setVersion(MYApi.getApiVersion());
                presenter.getValidateCode(request);
            } else {
                ToastUtil.showToast(getActivity(), "请输入手机号");
            }
        }
    }

    private Map<String, String> buildValueMap(MsgCode msgCode) {
        // A LinkedHashMap keeps insertion order, so getEncryptValue always receives the five
        // values in this fixed key order.
        Map<String,String> values=new LinkedHashMap<>();
        values.put("sign_key",msgCode.getSignKey());
        values.put("country_code",msgCode.getCountryCode());
        values.put("phone",msgCode.getPhone());
        values.put("conv_time",msgCode.getConvTime());
        values.put("ifa",msgCode.getIfa());
        return values;
    }

    @Override
    public void register() {
        // validate() must succeed first because it builds registerRequest; the phone and code are
        // read again here and passed with it to the presenter's code check.
        if (validate()) {
            EventUtil.Register.register(getActivity());
            String phone = et_phone.getText().toString().trim();
            String validateCode = et_code.getText().toString().trim();
            presenter.checkValidateCode("86", phone, validateCode,registerRequest);

        }
    }

    /**
     * Checks run in order (phone, code, password non-empty, then password length), and the first
     * failure shows its toast and returns false without building a request.
     */
    private boolean validate() {
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getActivity(), "手机号不能为空");
            return false;
        }
        String validateCode = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(validateCode)) {
            ToastUtil.showToast(getActivity(), "验证码不能为空");
            return false;
        }
        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(getActivity(), "密码不能为空");
            return false;
        }
        // Length is counted after trimming and must be 6 to 32 inclusive: a 5-character password
        // is rejected, while 6 and 32 pass.
        if (password.length() < 6 || password.length() > 32) {
            ToastUtil.showToast(getActivity(), "密码为6-32位的英文字母（区分大小写）、字符、数字");
            return false;
        }
        // The request is rebuilt on each passing validation, so it always reflects the current
        // field values.
        registerRequest = new RegisterRequest();
        registerRequest.setCountryCode(Integer.parseInt("86"));
        registerRequest.setPhone(phone);
        registerRequest.setValidateCode(validateCode);
        registerRequest.setPassword(password);
        registerRequest.setChannelName(MYApplication.getInstance().getChannelName());
        // With SDK_INT 23 this gives "{device:android,system:23}".
        String systemInfo = "{device:android,system:" + Build.VERSION.SDK_INT+"}";
        registerRequest.setSysytemInfo(systemInfo);
        return true;
    }


    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void registerSuccess(RegisterResponse registerResponse) {
        dismissWaitingDialog();
        // setRegisterListener must have been called before a successful registration arrives,
        // since the listener is used here without a null check.
        mRegisterListener.onRegisterSuccess(registerResponse);
    }

    public void setRegisterListener(RegisterListener registerListener) {
        mRegisterListener = registerListener;
    }

    @Override
    public void onGetCodeError(String errMsg) {
        // An error message of exactly "2002" opens the already-registered dialog; any other
        // message is shown as a toast.
        if("2002".equals(errMsg)){
            showErrorDialog();
        }else{
            ToastUtil.showToast(getActivity(), errMsg);
        }
        dismissWaitingDialog();
        // Clearing the flag and unlocking the button lets the user request a code again after a
        // failed request.
        gettingVerificationCode = false;
        tv_get_code.setClickable(true);
        tv_get_code.setEnabled(true);
    }

    @Override
    public void onGetCodeSuccess() {
        dismissWaitingDialog();
        ToastUtil.showToast(getActivity(), "验证码发送成功");
        tv_get_code.setEnabled(false);
        tv_get_code.setClickable(false);
        tv_get_code.setText("60s");
        // The first tick fires after 1000 ms and then once a second, so the button goes from the
        // preset "60s" to "0s" over 60 ticks.
        countdownTimer = new Timer();
        countdownTimerTask = new CountdownTimerTask();
        countdownTimer.schedule(countdownTimerTask, 1000, 1000);
        gettingVerificationCode = true;
        // Focus moves to the code field so the user can type the received code at once.
        et_phone.clearFocus();
        et_code.requestFocus();
    }
    /**
     * Builds a two-button tip dialog on the activity's fragment manager: the left button only
     * dismisses it, while the right one dismisses it and opens LoginActivity.
     */
    private void showErrorDialog(){
        errorDialog=new MyTipDialog();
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

                Intent loginIntent = new Intent(getActivity(),LoginActivity.class);
                // The extra uses INTENT_FORM under the key "LoginActivity", matching the tag that
                // tv_login passes through Navigetor.
                loginIntent.putExtra("LoginActivity",INTENT_FORM);
                startActivity(loginIntent);
            }
        });
        errorDialog.setDialogParams(params);
        errorDialog.show(getActivity().getSupportFragmentManager(),"MyTipDialog");
    }

    /**
     * Counts down from 60 on the Timer thread and posts each new value to handler; the handler
     * cancels the Timer when the value reaches 0.
     */
    class CountdownTimerTask extends TimerTask {
        private int countdownTime = 60;

        @Override
        public void run() {
            Message msg = Message.obtain();
            msg.what = WHAT_COUNTDOWN;
                // The decrement comes before the check, so the first tick sends 59 and the
                // sixtieth sends 0. A tick that runs after 0 would reach -1 and send nothing.
                countdownTime--;
            if (countdownTime >= 0) {
                msg.arg1 = countdownTime;
                handler.sendMessage(msg);
            }
        }
    }

    public interface RegisterListener {
        void onRegisterSuccess(RegisterResponse response);
    }

    /**
     * Enables the code button only when no request is running and the phone text is at least
     * charMaxNum characters long and passes isMobileNumber.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;
        private final int charMaxNum = 11;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(!gettingVerificationCode){
                // Below 11 characters the button is disabled silently; at 11 or more an invalid
                // number also shows a toast each time the text changes.
                if (temp.length() >= charMaxNum) {
                    if (CommonUtil.isMobileNumber(temp.toString())) {
                        tv_get_code.setClickable(true);
                        tv_get_code.setEnabled(true);
                    } else {
                        tv_get_code.setEnabled(false);
                        tv_get_code.setClickable(false);
                        ToastUtil.showToast(getActivity(), R.string.mobile_not_correct);
                    }
                } else {
                    tv_get_code.setClickable(false);
                    tv_get_code.setEnabled(false);
                }
            }
        }
    }
}
