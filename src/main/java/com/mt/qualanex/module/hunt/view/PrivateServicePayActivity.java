/*
 * Hosts the paid private-assistant screen. onCreate registers it on the default EventBus and, on a
 * fresh start, puts a PrivateServicePayFragment into fl_container. The screen closes when the
 * title bar's left button is tapped or when a QuitPrivateServiceEvent arrives. onDestroy
 * unregisters it from the bus.
 */
package com.mt.qualanex.module.hunt.view;

import android.os.Bundle;
import android.view.View;

import com.qualanex.R;
import com.mt.qualanex.app.BaseActivity;
import com.mt.qualanex.module.hunt.event.QuitPrivateServiceEvent;

import de.greenrobot.event.EventBus;

/**
 * 私人助理服务的付费页，内容是 PrivateServicePayFragment（选套餐并支付）。支付完成后随
 * QuitPrivateServiceEvent 一起关闭。
 */
public class PrivateServicePayActivity extends BaseActivity {

    @Override
    public void setTitle() {
        tvTitle.setText("私人助理服务");
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left title button only closes this screen; no event is posted.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunt_activity_private_service_pay);
        EventBus.getDefault().register(this);
        // On recreation the fragment manager restores the fragment it already has, so adding one
        // here would put a second copy on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, new PrivateServicePayFragment())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * EventBus finds this handler by its name and runs it on the main thread;
     * PrivateServicePaySuccessActivity posts the event when it closes.
     */
    public void onEventMainThread(QuitPrivateServiceEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, the bus would keep a reference to the destroyed activity and
        // still deliver events to it.
        EventBus.getDefault().unregister(this);
    }
}
