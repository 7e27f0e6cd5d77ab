/*
 * Asks SplashApi for the logo of the given channel and passes the view either the response or,
 * when errCode is not 0, its error message.
 */
package com.mt.qualanex.module.main.prsenter;

import com.mt.qualanex.common.presenter.SwitchPresenter;
import com.mt.qualanex.module.main.api.SplashApi;
import com.mt.qualanex.module.main.response.ChannelLogoResponse;
import com.mt.qualanex.module.main.view.SplashView;

public class SplashPresenter extends SwitchPresenter<SplashView> {
    public void loadChannelLogo(String channel){
        SplashApi.getInstance().loadChannelLogo(channel, new SplashApi.GetChannelLogoListener() {
            @Override
            public void onSuccess(ChannelLogoResponse response) {
                if (isViewAttached()){
                    if (response.getErrCode() == 0){
                        getView().loadChannelLogoSuccess(response);
                    } else {
                        getView().showError(response.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (isViewAttached()){
                    // The exception's own message is shown as it stands, and it can be null for
                    // exceptions created without a message.
                    getView().showError(e.getMessage());
                }
            }
        });
    }
}
