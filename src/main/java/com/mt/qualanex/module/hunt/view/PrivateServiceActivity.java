/*
 * Hosts the private service screen for one user id read from the launch intent. It asks the
 * presenter for service info on creation and on each retry tap. It then places one of two
 * fragments in the container according to the fee status, or shows the retry text if the request
 * fails. A QuitPrivateServiceEvent posted on EventBus closes the screen, so registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.mt.qualanex.module.hunt.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.module.hunt.bean.PrivateSericeInfo;
import com.mt.qualanex.module.hunt.event.QuitPrivateServiceEvent;
import com.mt.qualanex.module.hunt.presenter.PrivateServicePresenter;
import com.mt.qualanex.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class PrivateServiceActivity extends BaseMvpActivity<PrivateServiceView , PrivateServicePresenter> implements PrivateServiceView {
    public static final String EXTRA_KEY_UID = "extra_key_uid";
    @Bind(R.id.tv_retry)
    TextView tv_retry;
    @Bind(R.id.fl_container)
    FrameLayout fl_container;
    private String uid;
    @Override
    public void setTitle(){
        tvTitle.setText("私人助理");
    }

    /**
     * Toasts the message and closes the waiting dialog; it does not switch the retry text or the
     * container.
     */
    @Override
    public void showError(String msg) {
        ToastUtil.showToast(this , msg);
        dismissWaitingDialog();
    }

    @NonNull
    @Override
    public PrivateServicePresenter createPresenter() {
        return new PrivateServicePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunt_activity_private_service);
        EventBus.getDefault().register(this);
        // uid is null if the intent has no such extra; it is only passed on to the normal
        // fragment.
        uid = getIntent().getStringExtra(EXTRA_KEY_UID);
        // Requested once per creation; the retry view is shown on failure to request it again.
        getPrvateSericeInfo();
    }
    @OnClick({R.id.tv_left, R.id.tv_retry})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_retry:
                getPrvateSericeInfo();
                break;
        }
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void getPrvateSericeInfo() {
        presenter.getPrvateSericeInfo();
    }

    /**
     * The retry text is hidden and the container revealed before a fragment is placed in it, so a
     * success after a failed attempt restores the content.
     */
    @Override
    public void getPrvateSericeInfoSuccess(PrivateSericeInfo info) {
        dismissWaitingDialog();
        tv_retry.setVisibility(View.GONE);
        fl_container.setVisibility(View.VISIBLE);
        // fee status 1: the private service has already been paid for
        if(info.getFeeStatus() == 1){
            changeFragment(PrivateServicePassFragment.getInstance(info));
        }else{
            changeFragment(PrivateServiceNormalFragment.getInstance(info , uid));
        }
    }

    /**
     * Does not close the waiting dialog itself; it only swaps the retry text in for the container
     * so a tap can request again.
     */
    @Override
    public void getPrvateSericeInfoError(String errMsg) {
        tv_retry.setVisibility(View.VISIBLE);
        fl_container.setVisibility(View.GONE);
    }

    /**
     * EventBus calls this on the main thread, so finish() runs on the UI thread whichever thread
     * posted the event.
     */
    public void onEventMainThread(QuitPrivateServiceEvent event){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
