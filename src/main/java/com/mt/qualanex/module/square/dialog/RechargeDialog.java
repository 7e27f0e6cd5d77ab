/*
 * A dialog with one message and two buttons: the left button only closes it, and the right button
 * closes it and opens the recharge screen. The house screen shows it with the server's message
 * when a renewal check fails with a particular code. The message view is bound through ButterKnife
 * in onViewCreated, after onCreateView has inflated the layout.
 */
package com.mt.qualanex.module.square.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseDialogFragment;
import com.mt.qualanex.utils.Navigetor;

/**
 * "Not enough gold" dialog: shows the server's message (argument "msg_tip") and offers to open
 * the recharge screen.
 */
public class RechargeDialog extends BaseDialogFragment {

    public static final String ARGS_MSG_TIP = "msg_tip";

    @Bind(R.id.tv_tip)
    TextView tv_tip;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the title bar and makes the window background transparent, so only the inflated
        // layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.square_dialog_recharge, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before tv_tip is used, since the field is filled by the binder.
        ButterKnife.bind(this, view);
        String msg = getArguments() == null ? null : getArguments().getString(ARGS_MSG_TIP);
        // A missing bundle, a missing key or an empty message all fall back to the built-in text.
        tv_tip.setText(TextUtils.isEmpty(msg) ? "您的金币余额不足，请先充值" : msg);
    }

    @OnClick({R.id.tv_left_btn, R.id.tv_right_btn})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left_btn:
                dismiss();
                break;
            // The dialog is dismissed first, then the recharge screen opens from the hosting
            // activity.
            case R.id.tv_right_btn:
                dismiss();
                Navigetor.navigateToRecharge(getActivity());
                break;
        }
    }
}
