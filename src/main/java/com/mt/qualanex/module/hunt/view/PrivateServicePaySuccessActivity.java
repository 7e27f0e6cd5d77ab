/*
 * Shows the payment-success screen. The title's left button, the tv_finish view and the system
 * back key all end in onBackPressed. That method posts a QuitPrivateServiceEvent on the default
 * EventBus and then finishes, so subscribers such as PrivateServicePayActivity close as well.
 */
package com.mt.qualanex.module.hunt.view;

import android.os.Bundle;
import android.view.View;

import com.qualanex.R;
import com.mt.qualanex.app.BaseActivity;
import com.mt.qualanex.module.hunt.event.QuitPrivateServiceEvent;

import de.greenrobot.event.EventBus;

/**
 * 私人助理服务支付成功页。离开时发出 QuitPrivateServiceEvent，关掉私人助理的介绍页和付费页。
 */
public class PrivateServicePaySuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void setTitle() {
        tvTitle.setText("支付成功");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunt_activity_private_service_pay_success);
        tvLeft.setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both clickable views share this listener, so it makes no difference which one was
        // tapped.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The event is posted before finish so every still-registered subscriber closes along with
        // this screen; super.onBackPressed is not called.
        EventBus.getDefault().post(new QuitPrivateServiceEvent());
        finish();
    }
}
