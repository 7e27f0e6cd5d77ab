/*
 * Lets a signed-in user close their account after choosing one of seven reasons. Checking a radio
 * button stores its label text in reason. The right title button requires a reason and then shows
 * a confirm dialog. On confirm, the reason and login token go to the presenter, or, if there is no
 * token, the app logs out locally and opens the start screen. After closeSuccess the chat helper
 * logs out, and only then is the app session cleared, a LogoutEvent posted and the start screen
 * opened on the UI thread.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.EMCallBack;
import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.hx.DemoHXSDKHelper;
import com.mt.qualanex.module.mine.event.LogoutEvent;
import com.mt.qualanex.module.mine.presenter.CloseAccountPresenter;
import com.mt.qualanex.module.mine.view.CloseAccountView;
import com.mt.qualanex.module.register.dialog.DialogParams;
import com.mt.qualanex.module.register.dialog.MyTipDialog;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class CloseAccountActivity extends BaseMvpActivity<CloseAccountView, CloseAccountPresenter> implements CloseAccountView, RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.rg_reason)
    RadioGroup rg_reason;
    @Bind(R.id.rb_reason_1)
    RadioButton rb_reason_1;
    @Bind(R.id.rb_reason_2)
    RadioButton rb_reason_2;
    @Bind(R.id.rb_reason_3)
    RadioButton rb_reason_3;
    @Bind(R.id.rb_reason_4)
    RadioButton rb_reason_4;
    @Bind(R.id.rb_reason_5)
    RadioButton rb_reason_5;
    @Bind(R.id.rb_reason_6)
    RadioButton rb_reason_6;
    @Bind(R.id.rb_reason_7)
    RadioButton rb_reason_7;

    /**
     * Label text of the checked button, or null until one is checked, which blocks the confirm
     * button.
     */
    private String reason;

    @Override
    public void setTitle() {
        tvTitle.setText("注销资料");
        tvRight.setText("确认");
    }

    @NonNull
    @Override
    public CloseAccountPresenter createPresenter() {
        return new CloseAccountPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_close_account);
        rg_reason.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The visible text itself becomes the reason. Ids outside the seven, such as -1 after
        // clearCheck, leave reason unchanged.
        switch (checkedId) {
            case R.id.rb_reason_1:
                reason = rb_reason_1.getText().toString();
                break;
            case R.id.rb_reason_2:
                reason = rb_reason_2.getText().toString();
                break;
            case R.id.rb_reason_3:
                reason = rb_reason_3.getText().toString();
                break;
            case R.id.rb_reason_4:
                reason = rb_reason_4.getText().toString();
                break;
            case R.id.rb_reason_5:
                reason = rb_reason_5.getText().toString();
                break;
            case R.id.rb_reason_6:
                reason = rb_reason_6.getText().toString();
                break;
            case R.id.rb_reason_7:
                reason = rb_reason_7.getText().toString();
                break;
        }

    }

    @OnClick({R.id.tv_right, R.id.tv_left})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                // isEmpty also covers null, which means no button has been checked yet.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.showToast(this, "请选择注销理由");
                    return;
                }
                showTipDialog();
                break;
        }
    }

    /**
     * Created on first use and reused on later confirm taps.
     */
    MyTipDialog myTipDialog;

    private void showTipDialog() {
        // The parameters are built only once, but the confirm handler reads the reason field when
        // tapped, so a changed choice is still sent.
        if (myTipDialog == null) {
            myTipDialog = new MyTipDialog();
            DialogParams params = new DialogParams();
            params.setMsg("注销资料将默认您退出登录并且关闭个人资料,您确定要注销资料吗?");
            params.setLeftBtnName("取消");
            params.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTipDialog.dismiss();
                }
            });
            params.setRightBtnName("确定");
            params.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTipDialog.dismiss();
                    LoginUser loginUser = MYApplication.getInstance().getLoginUser();
                    // Without a user or a token the server call cannot be made, so the session is
                    // ended locally.
                    if (loginUser == null || TextUtils.isEmpty(loginUser.getToken())) {
                        ToastUtil.showToast(CloseAccountActivity.this, getString(R.string.oper_after_login));
                        MYApplication.getInstance().logout();
                        EventBus.getDefault().post(new LogoutEvent());
                        Navigetor.navigateToStart(CloseAccountActivity.this);
                        return;
                    } else {
                        // The presenter answers through closeSuccess or showError.
                        presenter.closeAccount(reason, loginUser.getToken());
                    }

                }
            });
            myTipDialog.setDialogParams(params);
        }
        // Shown on every tap that passes the reason check.
        myTipDialog.show(getSupportFragmentManager(), "MyTipDialog");
    }

    @Override
    public void closeSuccess() {
        // Runs only after the server has accepted the closing.
        logout();
    }

    /**
     * Saves nothing and skips the base implementation, so no state is stored for recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }


    private void logout() {
        // The UI work inside the callbacks is posted with runOnUiThread, so it runs on the main
        // thread whichever thread calls back.
        DemoHXSDKHelper.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                // The session is cleared and the event is posted before the switch to the UI
                // thread.
                MYApplication.getInstance().logout();
                EventBus.getDefault().post(new LogoutEvent());
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissWaitingDialog();
                        ToastUtil.showToast(CloseAccountActivity.this, "资料关闭成功");
                        Navigetor.navigateToStart(CloseAccountActivity.this);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // On failure the local session is kept, so the user is still signed in and can
                // retry.
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissWaitingDialog();
                        ToastUtil.showToast(CloseAccountActivity.this, "资料关闭失败，请重试！");

                    }
                });
            }
        });
    }

    @Override
    public void showError(String msg) {
        // Shows the presenter's message and closes the waiting dialog opened by showLoading.
        ToastUtil.showToast(this, msg);
        dismissWaitingDialog();
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }
}
