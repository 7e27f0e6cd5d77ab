/*
 * Splash screen that, in onCreate, asks the presenter for the channel logo and the switch
 * configuration, then posts a 2000 ms Handler task that calls Navigetor.navigateToStart with no
 * transition animation. The presenter answers through the SplashView callbacks:
 * loadChannelLogoSuccess shows the logo only under the conditions it checks, and showError ignores
 * failures. The same Handler instance is used by onCreate to post the task and by onDestroy to
 * drop it.
 */
package com.mt.qualanex.module;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.Bind;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.main.bean.ChannelLogo;
import com.mt.qualanex.module.main.prsenter.SplashPresenter;
import com.mt.qualanex.module.main.response.ChannelLogoResponse;
import com.mt.qualanex.module.main.view.SplashView;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.Navigetor;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SplashActivity extends BaseMvpActivity<SplashView, SplashPresenter> implements SplashView {

    @Bind(R.id.iv_channel_logo)
    ImageView iv_channel_logo;

    private Handler handler = new Handler();


    @Override
    public void setTitle() {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_splash_activity);
        loadChannelLogo();
        getSwithConfig();
        // The delay does not wait for the presenter calls; after 2000 ms the app moves on whether
        // or not they have finished. Leaving the splash first cancels it (onDestroy).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("SplashActivity", "toStart");
                Navigetor.navigateToStart(SplashActivity.this);
                SplashActivity.this.overridePendingTransition(0, 0);
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this Handler, so the delayed
        // navigation cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 得到开关信息
     */
    private void getSwithConfig() {
        presenter.getSwitchConfig();
    }

    @NonNull
    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void loadChannelLogo() {
        // The application's channel name is the lookup key handed to the presenter.
        presenter.loadChannelLogo(MYApplication.getInstance().getChannelName());
    }

    @Override
    public void loadChannelLogoSuccess(ChannelLogoResponse response) {
        ChannelLogo channelLogo = response.getChannelLogo();
        // All three checks must pass: a null logo object, an empty URL, or a display value other
        // than 1 (for example 0) leaves the ImageView as the layout defined it.
        if (channelLogo != null) {
            if (!TextUtils.isEmpty(channelLogo.getLogo())) {
                if (channelLogo.getDisplay() == 1) {
                    ImageLoader.getInstance().displayImage(channelLogo.getLogo(), iv_channel_logo);
                }
            }
        }
    }
}
