/*
 * Shows the certification fee and takes the user through paying it. onCreate asks the presenter
 * for the price, and loadPriceSuccess fills the price block and enables the pay button; failures
 * go to showError, which offers a retry while no price is known yet. Paying opens
 * PricePaymentDialog, whose onGetChargeSuccess passes the charge data to the pay screen. The
 * result comes back in onActivityResult, and on success the activity stores the paid flag and
 * moves on through toNextStep.
 */
package com.mt.qualanex.module.register.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.common.dialog.PricePaymentDialog;
import com.mt.qualanex.module.register.bean.CertPrice;
import com.mt.qualanex.module.register.presenter.Apply4CertPresenter;
import com.mt.qualanex.module.register.view.Apply4CertView;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 缴纳认证费：显示认证费用，"立即缴费"经支付对话框下单，再交给支付界面。支付成功后继续注册流程
 * （未完善资料的去完善资料，否则进今日精选或主界面）。
 */
public class Apply4CertActivity extends BaseMvpActivity<Apply4CertView, Apply4CertPresenter> implements Apply4CertView,
        PricePaymentDialog.OnGetChargeListener, View.OnClickListener {
    private static final String TAG = "Apply4CertActivity";
    /**
     * Request code of the pay screen; onActivityResult ignores any result that does not carry it.
     */
    private static final int REQUEST_CODE_PAY = 1;

    private View llPrice;
    private TextView tvCertTitle;
    private TextView tvPrice;
    private TextView tvDesc;
    private TextView tvPay;
    private TextView tvRetry;
    /**
     * Null until a price has loaded; showPaymentDialog needs it, and showError uses it to decide
     * whether to show the retry button.
     */
    private CertPrice mCertPrice;
    /**
     * Set from the charge reply before the pay screen opens; it is only read for the log line
     * after a successful payment.
     */
    private String mOrderId;

    @NonNull
    @Override
    public Apply4CertPresenter createPresenter() {
        return new Apply4CertPresenter();
    }

    @Override
    public void setTitle() {
        tvTitle.setText("申请认证");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity_apply4cert);
        llPrice = findViewById(R.id.ll_price);
        tvCertTitle = (TextView) findViewById(R.id.tv_cert_title);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        tvRetry = (TextView) findViewById(R.id.tv_retry);
        tvLeft.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        tvRetry.setOnClickListener(this);
        // Stays disabled until loadPriceSuccess has a price, so the dialog cannot open without
        // one.
        tvPay.setEnabled(false);
        loadPrice();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_retry:
                loadPrice();
                break;
            case R.id.tv_pay:
                showPaymentDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void loadPrice() {
        LoginUser loginUser = MYApplication.getInstance().getLoginUser();
        // Without a logged-in user there is no token to send, so the login screen opens and this
        // screen closes.
        if (loginUser == null) {
            Navigetor.navigateToLogin(this);
            finish();
            return;
        }
        showLoading();
        // The retry button hides during a request and comes back only if showError runs with no
        // price known.
        tvRetry.setVisibility(View.GONE);
        // The presenter sends its argument as the token.
        presenter.loadPrice(loginUser.getToken());
    }

    @Override
    public void loadPriceSuccess(CertPrice certPrice) {
        dismissWaitingDialog();
        // A null price is treated as an error, so a first load that returns nothing still leads to
        // the retry button.
        if (certPrice == null) {
            showError("数据错误");
            return;
        }
        mCertPrice = certPrice;
        llPrice.setVisibility(View.VISIBLE);
        tvRetry.setVisibility(View.GONE);
        if (certPrice.getTitle() != null) {
            tvCertTitle.setText(certPrice.getTitle());
        }
        // The price is shown as the server gives it, with ¥ in front, and is passed unchanged to
        // the payment dialog.
        tvPrice.setText("¥" + certPrice.getPrice());
        tvDesc.setText(certPrice.getDesc());
        tvPay.setEnabled(true);
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void showError(String msg) {
        dismissWaitingDialog();
        ToastUtil.showToast(this, msg);
        // Only a failure before any price has loaded swaps the price block for the retry button; a
        // later error, such as a failed charge, keeps the loaded price on screen.
        if (mCertPrice == null) {
            llPrice.setVisibility(View.GONE);
            tvRetry.setVisibility(View.VISIBLE);
        }
    }

    private void showPaymentDialog() {
        if (mCertPrice == null) {
            return;
        }
        PricePaymentDialog dialog = new PricePaymentDialog();
        dialog.setOnGetChargeListener(this);
        Bundle args = new Bundle();
        args.putString(PricePaymentDialog.PRICE, mCertPrice.getPrice());
        // The order names its package by id.
        args.putString(PricePaymentDialog.PKG_ID, mCertPrice.getPkgId());
        // Not a permission gate, so there is no gate error code to report with the order.
        args.putString(PricePaymentDialog.ARGS_ERRCODE, "");
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "PricePaymentDialog");
    }

    @Override
    public void onGetChargeSuccess(String chargeData, String orderId) {
        // Remembered here because the pay screen's result carries only the outcome.
        mOrderId = orderId;
        Navigetor.navigateToPay(this, chargeData, REQUEST_CODE_PAY);
    }

    @Override
    public void onGetChargeError(String msg) {
        showError(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is read only for this screen's request, RESULT_OK and extras present; a back
        // press from the pay screen, for example, ends here without a toast.
        if (requestCode != REQUEST_CODE_PAY || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        String result = data.getExtras().getString("pay_result");
        if ("success".equals(result)) {
            LogUtils.e(TAG, "cert fee paid, order " + mOrderId);
            // Stores the paid flag under "auth_fee_status" before moving on.
            writePreference("auth_fee_status", "1");
            ToastUtil.showToast(this, "缴费成功");
            toNextStep();
        } else if ("fail".equals(result)) {
            ToastUtil.showToast(this, "支付失败！");
        } else if ("invalid".equals(result)) {
            ToastUtil.showToast(this, "请安装相关控件");
        } else {
            // "cancel": nothing was paid, the user stays here.
            LogUtils.e(TAG, "pay " + result);
        }
    }

    /**
     * The rest of the sign-up path once the fee is paid: the required personal data first, then
     * today's picks once a day, otherwise the main screen.
     */
    private void toNextStep() {
        // A "charm_status" other than "1" sends the user to the required personal data first.
        if (!"1".equals(readPreference("charm_status"))) {
            Navigetor.navigateToCharm(this);
        } else {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
            // The once-a-day key is today's date as yyyyMMdd followed by the login token; when it
            // equals the stored "everyday" value, today's picks were already shown and the main
            // screen opens instead.
            String sysDatetime = fmt.format(Calendar.getInstance().getTime()) + MYApplication.getInstance().getLoginUser().getToken();
            if (sysDatetime.equals(readPreference("everyday"))) {
                Navigetor.navigateToMain(this);
            } else {
                Navigetor.navigateToTodayRecommend(this);
            }
        }
        // The activity finishes after each branch, so going back does not return to the paid fee.
        finish();
    }
}
