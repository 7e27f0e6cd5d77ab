package com.mt.qualanex.module.main.view;

import com.mt.qualanex.common.view.LoadingErrorView;
import com.mt.qualanex.module.main.response.ChannelLogoResponse;

/**
 * Contract for the splash screen: it triggers the channel logo load and receives the parsed
 * response.
 */
public interface SplashView extends LoadingErrorView {

    void loadChannelLogo();

    void loadChannelLogoSuccess(ChannelLogoResponse response);

}
