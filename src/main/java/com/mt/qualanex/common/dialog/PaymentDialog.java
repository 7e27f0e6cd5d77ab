/*
 * Shows a full-screen recharge dialog where the user picks a VIP package from a grid and a payment
 * channel, then posts a create-order request. On success it hands the returned charge data and
 * order id to a registered listener. onViewCreated reads the caller's arguments and preselects the
 * first package and Alipay. onItemClick and the channel icons then update the shared price, pkgId
 * and payChannel fields, which the confirm button sends. The WeChat row is shown only when the
 * WeChat app is installed. setOnGetChargeListener must be called before confirm is tapped, because
 * the success path calls the listener directly.
 */
package com.mt.qualanex.common.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mt.qualanex.common.adapter.VipPkgAdapter;
import com.mt.qualanex.module.mine.bean.Package;
import com.mt.qualanex.utils.EventUtil;
import com.mt.qualanex.utils.MYHttpUtils;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 充值弹框
 */
public class PaymentDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "PaymentDialog";
    /**
     * Argument keys; VIP_PACKAGE, TO_UID, ARGS_PayEntrance and ARGS_ERROR_CODE are the ones read
     * in onViewCreated.
     */
    public final static String VIP_PACKAGE = "args_vip_package";
    public final static String PKG_ID = "pkg_id";
    public final static String ARGS_PayEntrance = "args_pay_entrance";
    public final static String ARGS_ERROR_CODE = "agrs_error_code";
    public final static String PRICE = "price";
    public final static String TO_UID = "to_uid";
    /**
     * Starts empty; on confirm, an empty value logs the popup-window entrance event and any other
     * value logs the membership-service event.
     */
    private String payEntrance = "";
    /**
     * These values are sent verbatim as the "channel" body parameter of the order request.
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
    @Bind(R.id.ll_container)
    LinearLayout ll_container;
    @Bind(R.id.tv_right_btn)
    TextView tv_right_btn;
    @Bind(R.id.rl_wx)
    RelativeLayout rl_wx;
    VipPkgAdapter mVipPkgAdapter;
    private String payChannel;
    /**
     * Selection state written by onViewCreated and onItemClick and read by the confirm request;
     * price and pkgId always describe the same grid item.
     */
    private ArrayList<Package> mVipPackageList;
    private String price;
    private String pkgId;
    private String mErrorCode;
    private String toUid;
    private OnGetChargeListener onGetChargeListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a full-screen theme without a title bar, so the window settings in
        // onActivityCreated can cover the whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Centres the dialog, stretches it to fill the screen and paints a translucent black
        // background (alpha cc) behind the panel.
        Window window = getDialog().getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_payment, container, false);
        // A tap anywhere on the root view closes the dialog; the inner panel absorbs its own taps
        // through the ll_container case.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields are null until this bind runs, so every view access below must come after it.
        ButterKnife.bind(this, view);

        // The WeChat option is offered only when the com.tencent.mm package is installed;
        // otherwise its row is removed from layout.
        if (SystemUtil.isPackageInstalled(getActivity(), "com.tencent.mm")) {
            rl_wx.setVisibility(View.VISIBLE);
        } else {
            rl_wx.setVisibility(View.GONE);
        }

        // Any exception in this block is only printed, so the fields it sets can stay null and the
        // rest of setup still runs.
        try {
            mVipPackageList = (ArrayList<Package>) getArguments().getSerializable(VIP_PACKAGE);
            mVipPkgAdapter = new VipPkgAdapter(getContext(), R.layout.dialog_item_pay, mVipPackageList);
            gv_pkg.setAdapter(mVipPkgAdapter);
            // Single-choice mode makes setItemChecked highlight exactly one package at a time.
            gv_pkg.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
            // The first package is preselected, and its price and id are copied so a confirm
            // without any grid tap still sends a valid item.
            gv_pkg.setItemChecked(0, true);
            price = mVipPkgAdapter.getItem(0).getPrice();
            pkgId = mVipPkgAdapter.getItem(0).getId();
            gv_pkg.setOnItemClickListener(this);
            toUid = getArguments().getString(TO_UID);
            payEntrance = getArguments().getString(ARGS_PayEntrance);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The error code is forwarded unchanged as error_code in the order request.
        mErrorCode = getArguments().getString(ARGS_ERROR_CODE);
        // Alipay is the default channel; the activated state of the two icons mirrors whichever
        // channel is current.
        payChannel = CHANNEL_ALIPAY;
        iv_alipay.setActivated(true);
        iv_weixinpay.setActivated(false);
    }

    @OnClick({R.id.iv_alipay, R.id.iv_weixinpay, R.id.tv_right_btn, R.id.ll_container})
    public void onViewClick(View view) {
        switch (view.getId()) {
            // Swallows taps on the panel body so they do not fall through to the root view's
            // dismiss listener.
            case R.id.ll_container:
                break;
            case R.id.iv_alipay:
                payChannel = CHANNEL_ALIPAY;
                iv_alipay.setActivated(true);
                iv_weixinpay.setActivated(false);
                break;
            case R.id.iv_weixinpay:
                payChannel = CHANNEL_WECHAT;
                iv_alipay.setActivated(false);
                iv_weixinpay.setActivated(true);
                break;
            // The dialog closes first, and the order request then runs in the background; the
            // empty-channel check is a guard, since onViewCreated already sets a channel.
            case R.id.tv_right_btn:
                dismiss();
                if (TextUtils.isEmpty(payChannel)) {
                    ToastUtil.showToast(MYApplication.getInstance(), "请选择支付方式");
                    return;
                }

                // Analytics failures are swallowed so they never block the order request.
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

                showWaitingDialog();
                // The body carries the login token, API version, channel, error code, package id,
                // amount, device info and build channel; to_uid is added only when a target user
                // was supplied.
                RequestParams params = new RequestParams();
                params.addBodyParameter("token", MYApplication.getInstance().getLoginUser().getToken());
                params.addBodyParameter("version", MYApi.getApiVersion());
                params.addBodyParameter("channel", payChannel);
                params.addBodyParameter("error_code", mErrorCode);
                params.addBodyParameter("id", pkgId);
                if (!TextUtils.isEmpty(toUid)) {
                    params.addBodyParameter("to_uid", toUid);
                }
                params.addBodyParameter("amount", price);
                params.addBodyParameter("configure", MYApi.getDevice());
                params.addBodyParameter("android_channel", MYApplication.getInstance().getChannelName());
                // The reply is parsed as err plus items.order_id and items.charge_data. For
                // example, err 0 with both items passes them to the listener, a nonzero err shows
                // msg, and a parse failure shows a generic retry message. The waiting dialog
                // closes after any of these three outcomes.
                MYHttpUtils.getJsonFromNetByPost(MYApi.getUrl("/user/create_order"), params, new MYHttpUtils.JsonCallBack() {
                    @Override
                    public void callBackSuccess(String result, int requestType) {
                        try {
                            JSONObject object = new JSONObject(result);
                            int err = object.getInt("err");
                            if (err != 0) {
                                String msg = object.getString("msg");
                                showError(msg);
                            } else {
                                JSONObject items = object.getJSONObject("items");
                                String orderId = items.getString("order_id");
                                String chargData = items.getString("charge_data");
                                onGetChargeListener.onGetChargeSuccess(chargData, orderId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError("未知错误，请重试");
                        }
                        dismissWaitingDialog();
                    }

                    @Override
                    public void callBackFailure(HttpException e, String s, int requestType) {
                        // showError also dismisses the waiting dialog, as on the success path.
                        showError(s);
                    }
                }, 1);
                break;
        }
    }

    /**
     * Must be set before confirm, because a successful order reply calls this listener.
     */
    public void setOnGetChargeListener(OnGetChargeListener onGetChargeListener) {
        this.onGetChargeListener = onGetChargeListener;
    }

    /**
     * Moves the check to the tapped cell and copies its price and id; tapping the third cell, for
     * example, gives position 2 and reads item 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        gv_pkg.setItemChecked(position, true);
        price = mVipPkgAdapter.getItem(position).getPrice();
        pkgId = mVipPkgAdapter.getItem(position).getId();
    }

    /**
     * This class calls only onGetChargeSuccess, passing the server's charge_data as ping together
     * with the order id.
     */
    public interface OnGetChargeListener {
        public void onGetChargeSuccess(String ping, String orderId);

        public void onGetChargeError(String errMsg);
    }

}
