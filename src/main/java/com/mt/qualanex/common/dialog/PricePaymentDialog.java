/*
 * A dialog fragment where the user picks Alipay or WeChat as the payment channel and then asks the
 * server to create a payment order. onViewCreated reads the price, package id, error code, target
 * uid and entrance from the arguments and selects Alipay by default. onViewClick either switches
 * the channel or, on the confirm button, dismisses the dialog, records analytics and posts the
 * order to "/user/create_order". A successful response hands the charge data and order id to the
 * listener given through setOnGetChargeListener; failures are passed to showError.
 */
package com.mt.qualanex.common.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qualanex.R;
import com.mt.qualanex.app.BaseDialogFragment;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.utils.EventUtil;
import com.mt.qualanex.utils.MYHttpUtils;
import com.mt.qualanex.utils.NetUtil;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class PricePaymentDialog extends BaseDialogFragment {
    /**
     * Bundle keys that onViewCreated reads, so callers must put the matching values into the
     * arguments before the dialog is shown.
     */
    public static final String ARGS_PayEntrance = "args_pay_entrance";
    public static final String ARGS_ERRCODE = "agrs_errcode";
    public static final String VIP_PACKAGE = "args_vip_package";
    public static final String PKG_ID = "pkg_id";
    public static final String TO_UID = "to_uid";
    public static final String PRICE = "price";
    private static final String TAG = "PaymentDialog";
    /**
     * Codes sent as the "channel" body parameter; payChannel always holds one of these two after
     * onViewCreated.
     */
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    @Bind(R.id.iv_alipay)
    ImageView iv_alipay;
    @Bind(R.id.iv_weixinpay)
    ImageView iv_weixinpay;
    @Bind(R.id.gv_pkg)
    GridView gv_pkg;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_right_btn)
    TextView tv_right_btn;
    @Bind(R.id.rl_wx)
    RelativeLayout rl_wx;
    /**
     * Filled from the arguments and sent in the order request body.
     */
    private String toUid;
    private String price;
    private String pkgId;
    private String payChannel;
    private String mErrCode;
    private ArrayList<com.mt.qualanex.module.mine.bean.Package> mVipPackageList;
    private OnGetChargeListener onGetChargeListener;
    /**
     * Starts as "" but is replaced by the argument value, which may be null; empty or null selects
     * the popup-window analytics event, anything else the membership-service one.
     */
    private String payEntrance = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog's content is set, which is why it
        // happens here rather than after inflation; the transparent background removes the default
        // dialog frame behind the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = inflater.inflate(R.layout.dialog_price_payment, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound field is used below, or they are still null.
        ButterKnife.bind(this, view);
        // The WeChat row is shown only when the WeChat app package is installed on the device.
        if (SystemUtil.isPackageInstalled(getActivity(), "com.tencent.mm")) {
            rl_wx.setVisibility(View.VISIBLE);
        } else {
            rl_wx.setVisibility(View.GONE);
        }

        price = getArguments().getString(PRICE);
        pkgId = getArguments().getString(PKG_ID);
        // The price string is shown with a yuan suffix, for example "30" becomes "30元".
        tv_price.setText(price + "元");

        // If the serializable cast throws, the lines after it are skipped, leaving mErrCode and
        // toUid null and payEntrance as "".
        try {
            mVipPackageList = (ArrayList<com.mt.qualanex.module.mine.bean.Package>) getArguments().getSerializable(VIP_PACKAGE);
            mErrCode = getArguments().getString(ARGS_ERRCODE);
            toUid = getArguments().getString(TO_UID);
            payEntrance = getArguments().getString(ARGS_PayEntrance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The activated flag marks the selected icon, and each channel change below flips both
        // icons so exactly one stays activated.
        payChannel = CHANNEL_ALIPAY;
        iv_alipay.setActivated(true);
        iv_weixinpay.setActivated(false);
    }

    @OnClick({R.id.iv_weixinpay, R.id.iv_alipay, R.id.tv_left_btn, R.id.tv_right_btn})
    public void onViewClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_alipay: {
                payChannel = CHANNEL_ALIPAY;
                iv_alipay.setActivated(true);
                iv_weixinpay.setActivated(false);
                break;
            }
            case R.id.iv_weixinpay: {
                payChannel = CHANNEL_WECHAT;
                iv_alipay.setActivated(false);
                iv_weixinpay.setActivated(true);
                break;
            }
            case R.id.tv_left_btn: {
                dismiss();
                break;
            }
            case R.id.tv_right_btn: {
                // The dialog closes before the checks, so it is gone even when a check returns
                // early; the toasts and analytics therefore use the application context rather
                // than the fragment's activity.
                dismiss();
                if (TextUtils.isEmpty(payChannel)) {
                    ToastUtil.showToast(MYApplication.getInstance(), "请选择支付方式");
                    return;
                }

                if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                    ToastUtil.showToast(MYApplication.getInstance(), "网络连接失败，请检查");
                    return;
                }
                // Analytics errors are caught here so they never stop the order request.
                try {
                    if (TextUtils.isEmpty(payEntrance)) {
                        EventUtil.PayEntrance.payPopupWindow(MYApplication.getInstance());
                    } else {
                        EventUtil.PayEntrance.payMembershipService(MYApplication.getInstance());
                    }
                    EventUtil.VipService.payHowMuch(MYApplication.getInstance(), price);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The waiting dialog opened here is closed in callBackSuccess once the response
                // has been handled.
                showWaitingDialog();
                RequestParams params = new RequestParams();
                params.addBodyParameter("token", MYApplication.getInstance().getLoginUser().getToken());
                params.addBodyParameter("version", MYApi.getApiVersion());
                params.addBodyParameter("channel", payChannel);
                params.addBodyParameter("error_code", mErrCode);
                params.addBodyParameter("id", pkgId);
                // to_uid is sent only when a target user was given, for example when paying on
                // behalf of another user.
                if (!TextUtils.isEmpty(toUid)) {
                    params.addBodyParameter("to_uid", toUid);
                }
                params.addBodyParameter("amount", price);
                params.addBodyParameter("configure", MYApi.getDevice());
                params.addBodyParameter("android_channel", MYApplication.getInstance().getChannelName());
                // The trailing 1 is the flag that the HTTP helper passes back to both callbacks.
                MYHttpUtils.getJsonFromNetByPost(MYApi.getUrl("/user/create_order"), params, new MYHttpUtils.JsonCallBack() {
                    @Override
                    public void callBackSuccess(String jsonStr, int flag) {
                        try {
                            // A success response carries err 0 plus items.order_id and
                            // items.charge_data, while a nonzero err carries msg; a missing key or
                            // malformed JSON throws and ends in the generic retry message.
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            int errCode = jsonObject.getInt("err");
                            if (errCode != 0) {
                                String msg = jsonObject.getString("msg");
                                showError(msg);
                            } else {
                                JSONObject itemsJsonObject = jsonObject.getJSONObject("items");
                                String order_id = itemsJsonObject.getString("order_id");
                                String chargData = itemsJsonObject.getString("charge_data");
                                onGetChargeListener.onGetChargeSuccess(chargData, order_id);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError("未知错误，请重试");
                        }
                        // Reached after either branch and after the catch, so the waiting dialog
                        // closes whatever the parse result.
                        dismissWaitingDialog();
                    }

                    @Override
                    public void callBackFailure(HttpException error, String msg, int flag) {
                        // The message supplied by the HTTP layer is shown as is.
                        showError(msg);
                    }
                }, 1);
                break;
            }
        }
    }

    /**
     * Must be called before the confirm button is pressed, because the success path calls this
     * listener.
     */
    public void setOnGetChargeListener(OnGetChargeListener listener) {
        onGetChargeListener = listener;
    }

    /**
     * onGetChargeSuccess receives the server's charge_data string and order_id unchanged.
     */
    public interface OnGetChargeListener {
        void onGetChargeSuccess(String chargeData, String orderId);


        void onGetChargeError(String msg);
    }
}
