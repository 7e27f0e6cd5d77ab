/*
 * Shows a full-screen recharge prompt with a title and message taken from its arguments, and
 * routes taps on its views. The cancel controls and the container simply dismiss it. The detail
 * button dismisses it and passes the stored package list, price, package id and error code to the
 * registered listener. Tapping the message opens the VIP service screen, for a specific user when
 * one was given. onViewCreated reads the arguments once into fields that onViewClick uses later.
 * setOnPaymentTipClickListener must be called before the detail button is tapped.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseDialogFragment;
import com.mt.qualanex.module.mine.bean.Package;
import com.mt.qualanex.utils.Navigetor;

import java.util.ArrayList;

/**
 * 充值提示
 */
public class PaymentTipDialog extends BaseDialogFragment {

    /**
     * Argument keys read in onViewCreated; the caller must supply at least TITLE and CONTENT for
     * the text views.
     */
    public final static String TITLE = "title";
    public final static String CONTENT = "content";
    public final static String ARGS_ERROR_CODE = "args_error_code";
    public final static String VIP_PACKAGE = "vip_package";
    public final static String PKG_ID = "pkg_id";
    public final static String PRICE = "price";
    public final static String TO_UID = "to_uid";
    /**
     * Bundle.getString returns null for an absent key, and TextUtils.isEmpty treats null like the
     * empty default.
     */
    private String toUid = "";
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.iv_cancel)
    ImageView iv_cancel;
    private ArrayList<Package> mVipPackageList;
    private String price;
    private String pkgId;
    private OnPaymentTipClickListener onPaymentTipClickListener;
    private String mErrCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen theme lets onActivityCreated stretch the window over the whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_payment_tip, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Centres the dialog, fills the screen and dims it with translucent black, the same as the
        // payment dialog.
        Window window = getDialog().getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Title, content, price and pkgId are read outside the try, so a null argument bundle
        // fails here rather than being logged.
        Bundle bundle = getArguments();
        title.setText(bundle.getString(TITLE));
        content.setText(bundle.getString(CONTENT));
        price = bundle.getString(PRICE);
        pkgId = bundle.getString(PKG_ID);

        // A failed cast of the package list is only printed, leaving mErrCode and toUid unset as
        // well.
        try {
            mVipPackageList = (ArrayList<Package>) bundle.getSerializable(VIP_PACKAGE);
            mErrCode = bundle.getString(ARGS_ERROR_CODE);
            toUid = bundle.getString(TO_UID);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every branch dismisses the dialog; the detail and content branches then act on the values
     * read in onViewCreated.
     */
    @OnClick({R.id.iv_cancel, R.id.tv_cancel, R.id.tv_detail, R.id.ll_container, R.id.content})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_detail:
                dismiss();
                // Forwards the values read from the arguments unchanged, so the listener can open
                // a payment flow for the same package.
                onPaymentTipClickListener.onPaymentTipContentClick(price, pkgId, mVipPackageList, mErrCode);
                break;
            case R.id.ll_container:
                dismiss();
                break;
            case R.id.content:
                dismiss();
                // With no target user, the plain VIP service screen opens; otherwise the overload
                // that carries toUid is used.
                if (TextUtils.isEmpty(toUid)) {
                    Navigetor.navigateToVipService(getActivity());
                } else {
                    Navigetor.navigateToVipService(getActivity(), toUid);
                }
                break;

        }
    }

    public void setOnPaymentTipClickListener(OnPaymentTipClickListener onPaymentTipClickListener) {
        this.onPaymentTipClickListener = onPaymentTipClickListener;
    }

    /**
     * Receives the price, package id, package list and error code that were passed in as
     * arguments.
     */
    public interface OnPaymentTipClickListener {
        public void onPaymentTipContentClick(String price, String pkgId, ArrayList<Package> vipPackageList, String errCode);
    }
}
