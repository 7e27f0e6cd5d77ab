/*
 * Runs the permission and payment flow for fragments that gate an operation behind a paid package.
 * checkPermision hands the presenter a request built from the operation type, and a refusal goes
 * through noPermision and parsePermissionError back to the presenter. The presenter can answer
 * with parsePermissionSuccess, which shows a PaymentTipDialog; tapping its content opens a
 * PaymentDialog. That dialog's charge callback stores the order id and starts the payment screen
 * with request code 1. onActivityResult reads that screen's result and, on success, opens the
 * order detail for the stored id unless a subclass takes over through hasCustomCallback.
 */
package com.mt.qualanex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.mt.qualanex.common.bean.PaymentTip;
import com.mt.qualanex.common.dialog.MessageDialog;
import com.mt.qualanex.common.dialog.PaymentDialog;
import com.mt.qualanex.common.dialog.PaymentTipDialog;
import com.mt.qualanex.common.presenter.PermissionPersenter;
import com.mt.qualanex.common.view.PermisionView;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;

import java.util.ArrayList;

public abstract class BasePermissionFragment<V extends PermisionView, P extends PermissionPersenter<V>> extends AuthFragment<V, P> implements PermisionView,
        PaymentTipDialog.OnPaymentTipClickListener, PaymentDialog.OnGetChargeListener {
    protected PaymentDialog paymentDialog;
    /**
     * Order id from the last successful charge, kept until the payment result returns so the order
     * detail screen can be opened for it.
     */
    protected String mOrderId;
    PaymentTipDialog paymentTipDialog;

    @Override
    public void onPaymentTipContentClick(String price, String pkgId, ArrayList<com.mt.qualanex.module.mine.bean.Package> vipPackageList, String errCode) {
        try {
            paymentDialog = new PaymentDialog();
            paymentDialog.setOnGetChargeListener(this);
            Bundle bundle = new Bundle();
            bundle.putString("price", price);
            bundle.putString("agrs_error_code", errCode);
            bundle.putSerializable("args_vip_package", vipPackageList);
            bundle.putString("pkg_id", pkgId);
            paymentDialog.setArguments(bundle);
            paymentDialog.show(getChildFragmentManager(), "PaymentDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toEditPersonalInfo() {
        Navigetor.navigateToRequiredPersonalInfoActivity(getActivity(), "");
    }

    @Override
    public void onGetChargeSuccess(String charge, String orderId) {
        // Stored before navigating because onActivityResult reads it once the payment screen
        // returns.
        mOrderId = orderId;
        // Request code 1 is the only case onActivityResult acts on.
        Navigetor.navigateToPay(this, charge, 1);
    }

    @Override
    public void showNormalDialog(String msg) {
        // The waiting indicator is closed first so the message is not left behind it.
        dismissWaitingDialog();
        MessageDialog dialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        args.putInt("args_key_auto_close", 1);
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), "MessageDialog");
    }

    @Override
    public void onGetChargeError(String msg) {
        showError(msg);
    }

    @Override
    public void parsePermissionSuccess(PaymentTip paymentTip, String errCode) {
        // The dialog is attached through the child fragment manager, so it belongs to this
        // fragment; its arguments carry the tip fields and error code, and any exception is only
        // printed.
        try {
            paymentTipDialog = new PaymentTipDialog();
            paymentTipDialog.setOnPaymentTipClickListener(this);
            Bundle args = new Bundle();
            args.putString("title", paymentTip.getTitle());
            args.putString("content", paymentTip.getContent());
            args.putString("args_error_code", errCode);
            args.putSerializable("vip_package", paymentTip.getVipPackageList());
            args.putString("price", paymentTip.getPrice());
            args.putString("pkg_id", paymentTip.getPkgId());
            paymentTipDialog.setArguments(args);
            paymentTipDialog.show(getChildFragmentManager(), "PaymentTipDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String msg) {
        // Toasts the message and then closes the waiting indicator, so charge errors also end a
        // pending wait.
        ToastUtil.showToast(getActivity(), msg);
        dismissWaitingDialog();
    }

    @Override
    public void checkPermision(String operationType) {
        presenter.checkPermision(buildPermissionRequest(operationType));
    }

    @Override
    public void noPermision(int errCode) {
        // Both the refusal callback and parsePermissionError end in the presenter's error parsing,
        // which can lead back to parsePermissionSuccess.
        parsePermissionError(errCode);
    }

    @Override
    public void parsePermissionError(int errCode) {
        presenter.parsePermissionError(errCode);
    }

    /**
     * Subclasses return true to replace the default post-payment navigation with
     * handleCustomEventWhenPaySuccess.
     */
    public boolean hasCustomCallback() {
        return false;
    }

    /**
     * Called only when hasCustomCallback returns true; it does nothing by default.
     */
    public void handleCustomEventWhenPaySuccess() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, and their data is then expected to carry the pay_result
        // extra.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    String result = data.getExtras().getString("pay_result");
                    /**
                     * 处理返回值
                     * "success" - 支付成功
                     * "fail"    - 支付失败
                     * "cancel"  - 取消支付
                     * "invalid" - 支付插件未安装
                     */
                    if ("success".equals(result)) {
                        // Default path: show the waiting dialog, and after 2000 ms on a Handler
                        // bound to the current thread, dismiss it and open the order detail for
                        // mOrderId.
                        if (!hasCustomCallback()) {
                            showWaitingDialog();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissWaitingDialog();
                                    Navigetor.navigateToOrderDetail(getActivity(), mOrderId);
                                }
                            }, 2000);
                        } else
                            handleCustomEventWhenPaySuccess();
                    } else if ("fail".equals(result)) {
                        /**
                         * 支付失败
                         */
                        String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                        String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息
                        ToastUtil.showToast(getActivity(), "支付失败！");
                    } else if ("cancel".equals(result)) {
                        /**
                         * 支付取消
                         */
                        LogUtils.e("Pay", "cancel");
                    } else if ("invalid".equals(result)) {
                        /**
                         * 支付插件未安装
                         */
                        LogUtils.e("Pay", "invalid");
                        // Besides logging, this case tells the user to install the needed
                        // component, while a cancel only logs.
                        ToastUtil.showToast(getActivity(), "请安装相关控件");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
