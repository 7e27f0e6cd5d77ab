/*
 * Shows the gold balance and the recharge packages, and drives a purchase through to the payment
 * screen. The balance first comes from the my_left_gold preference, then from loadDataSuccess,
 * which also writes it back. A purchase reaches handleBuyEvent, which opens PricePaymentDialog
 * with the package, price, error code and entrance. The dialog answers through onGetChargeSuccess
 * with charge data, which opens the payment screen under REQUEST_CODE_PAY, and onActivityResult
 * reads its pay_result. The VipServiceView permission methods pass requests and error codes to the
 * presenter and show its answers in a message dialog.
 */
package com.mt.qualanex.module.square.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.PaymentTip;
import com.mt.qualanex.common.dialog.MessageDialog;
import com.mt.qualanex.common.dialog.PricePaymentDialog;
import com.mt.qualanex.common.event.NotAuthenticatedEvent;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.module.mine.adapter.PackageAdapter;
import com.mt.qualanex.module.mine.bean.VipService;
import com.mt.qualanex.module.mine.event.BuyEvent;
import com.mt.qualanex.module.mine.presenter.VipServicePresenter;
import com.mt.qualanex.module.mine.view.VipServiceView;
import com.mt.qualanex.module.square.event.RechargeGoldEvent;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 金币充值: lists the gold packages (user_house/get_payset) with the current balance. Tapping a
 * package opens the payment dialog, which creates the order; the charge goes to the payment
 * screen, and a successful payment reloads the balance and tells the other screens
 * (RechargeGoldEvent).
 */
public class RechargeActivity extends BaseMvpActivity<VipServiceView, VipServicePresenter>
        implements VipServiceView, PricePaymentDialog.OnGetChargeListener {

    private static final String TAG = "RechargeActivity";

    /**
     * error_code sent with a gold recharge order (the VIP page sends "10000", the private
     * service "30000").
     */
    public static final String RECHARGE_ERROR_CODE = "20000";
    /**
     * Passed to the payment dialog as its entrance value.
     */
    public static final String PAY_ENTRANCE = "RechargeActivity";
    /**
     * Request code of the payment screen; onActivityResult ignores results that carry any other
     * code.
     */
    protected static final int REQUEST_CODE_PAY = 1;

    @Bind(R.id.tv_left_gold)
    TextView tv_left_gold;
    @Bind(R.id.gv_recharge)
    GridView gv_recharge;
    @Bind(R.id.empty_view)
    TextView empty_view;

    private PackageAdapter packageAdapter;
    /**
     * Kept so that onGetChargeSuccess can dismiss it; it is replaced on each purchase.
     */
    private PricePaymentDialog pricePaymentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.square_activity_recharge);
        packageAdapter = new PackageAdapter(this, R.layout.mine_item_vip_package);
        gv_recharge.setAdapter(packageAdapter);
        // The empty text shows whenever the adapter has no packages, e.g. before the list loads or
        // when the server sends none.
        gv_recharge.setEmptyView(empty_view);
        // Shows the last stored balance at once, or "0" if none is stored, until the server's
        // figure arrives.
        tv_left_gold.setText(readPreference("my_left_gold", "0") + "金币");
        loadData();
    }

    @Override
    public void setTitle() {
        tvTitle.setText("金币充值");
        tvRight.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public VipServicePresenter createPresenter() {
        return new VipServicePresenter();
    }

    @Override
    public void loadData() {
        // When not logged in, NotAuthenticatedEvent is posted for its subscribers and no request
        // is sent.
        if (MYApplication.getInstance().getLoginUser() == null) {
            EventBus.getDefault().post(new NotAuthenticatedEvent());
            ToastUtil.showToast(this, R.string.oper_after_login);
            return;
        }
        // The result arrives in loadDataSuccess.
        presenter.reChargeList(MYApplication.getInstance().getLoginUser().getToken());
    }

    @Override
    public void loadDataSuccess(VipService vipService) {
        dismissWaitingDialog();
        // A null result leaves the old list and balance on screen.
        if (vipService == null) {
            return;
        }
        packageAdapter.clear();
        if (vipService.getReChargeList() != null) {
            packageAdapter.addAll(vipService.getReChargeList());
        }
        if (vipService.getGoldAmount() != null && vipService.getGoldAmount().getAmount() != null) {
            tv_left_gold.setText(vipService.getGoldAmount().getAmount() + "金币");
            // Storing the balance lets the next opening of this screen start from it.
            writePreference("my_left_gold", vipService.getGoldAmount().getAmount());
        }
    }

    @Override
    public void handleBuyEvent(BuyEvent buyEvent) {
        // A new dialog is made for each purchase, with this screen as its charge listener.
        pricePaymentDialog = new PricePaymentDialog();
        pricePaymentDialog.setOnGetChargeListener(this);
        Bundle bundle = new Bundle();
        bundle.putString(PricePaymentDialog.PKG_ID, buyEvent.getPkgId());
        bundle.putString(PricePaymentDialog.PRICE, buyEvent.getPrice());
        // RECHARGE_ERROR_CODE marks the order as a gold recharge.
        bundle.putString(PricePaymentDialog.ARGS_ERRCODE, RECHARGE_ERROR_CODE);
        bundle.putString(PricePaymentDialog.ARGS_PayEntrance, PAY_ENTRANCE);
        pricePaymentDialog.setArguments(bundle);
        pricePaymentDialog.show(getSupportFragmentManager(), "PricePaymentDialog");
    }

    @Override
    public void onGetChargeSuccess(String chargeData, String orderId) {
        if (pricePaymentDialog != null) {
            pricePaymentDialog.dismiss();
        }
        LogUtils.e(TAG, "recharge order: " + orderId);
        // The payment screen's answer comes back to onActivityResult under REQUEST_CODE_PAY.
        Navigetor.navigateToPay(this, chargeData, REQUEST_CODE_PAY);
    }

    @Override
    public void onGetChargeError(String msg) {
        showError(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer from the payment screen that carries extras is read; cancels and
        // other requests are ignored silently.
        if (requestCode != REQUEST_CODE_PAY || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        String result = data.getExtras().getString("pay_result");
        // Only "success" reloads the balance; "fail" and "invalid" only show a toast, and any
        // other value is just logged.
        if ("success".equals(result)) {
            ToastUtil.showToast(this, "充值成功！");
            onRechargeSuccess();
        } else if ("fail".equals(result)) {
            ToastUtil.showToast(this, "支付失败！");
        } else if ("invalid".equals(result)) {
            ToastUtil.showToast(this, "请安装相关控件");
        } else {
            LogUtils.e(TAG, "pay " + result);
        }
    }

    /**
     * Reloads the balance here and in the screens that show it.
     */
    protected void onRechargeSuccess() {
        // Other screens learn of the recharge through this event, then loadData refreshes this
        // screen's list and balance.
        EventBus.getDefault().post(new RechargeGoldEvent());
        loadData();
    }

    @OnClick({R.id.tv_left})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void showLoading(boolean isShow) {
        showWaitingDialog();
    }

    @Override
    public void showError(String errorMsg) {
        dismissWaitingDialog();
        ToastUtil.showToast(this, errorMsg);
    }

    @Override
    public void showAuthenticationRequired() {
        Navigetor.navigateToLogin(this);
    }

    @Override
    public void checkPermision(String powerType) {
        // The request goes to the presenter with the logged-in user's token.
        presenter.checkPermision(buildPermissionRequest(powerType));
    }

    @Override
    public void checkPermisionSuccess(String powerType) {
        dismissWaitingDialog();
    }

    @Override
    public PermissionRequest buildPermissionRequest(String powerType) {
        PermissionRequest request = new PermissionRequest();
        request.setPowerType(powerType);
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        return request;
    }

    @Override
    public void parsePermissionSuccess(PaymentTip paymentTip, String errCode) {
        // The waiting dialog is dismissed before the tip's content is shown in a message dialog.
        dismissWaitingDialog();
        showNormalDialog(paymentTip.getContent());
    }

    @Override
    public void parsePermissionError(int err) {
        // Both this and noPermision hand the code to the presenter, so every refused check is
        // answered the same way.
        presenter.parsePermissionError(err);
    }

    @Override
    public void noPermision(int errCode) {
        parsePermissionError(errCode);
    }

    @Override
    public void toEditPersonalInfo() {
        Navigetor.navigateToRequiredPersonalInfoActivity(this, "");
    }

    @Override
    public void showNormalDialog(String msg) {
        dismissWaitingDialog();
        MessageDialog dialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        args.putInt("args_key_auto_close", 1);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "MessageDialog");
    }
}
