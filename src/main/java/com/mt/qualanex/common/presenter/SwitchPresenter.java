/*
 * Fetches the feature switch configuration from SwitchApi and saves it into application
 * preferences. Only a response with errCode 0 is saved. Other codes and request errors are dropped
 * without telling the view.
 */
package com.mt.qualanex.common.presenter;

import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.api.SwitchApi;
import com.mt.qualanex.common.response.SwitchConfigResponse;
import com.mt.qualanex.common.view.LoadingErrorView;

public class SwitchPresenter<V extends LoadingErrorView> extends DefaultPresenter<V> {

    /**
     * Defaults to "0" and is not updated by getSwitchConfig.
     */
    protected String smsSwitch = "0";

    /**
     * 获取开关控制信息
     */
    public void getSwitchConfig() {
        SwitchApi.getInstance().getSwitchConfig(new SwitchApi.SwitchListener() {
            @Override
            public void onSuccess(SwitchConfigResponse response) {
                if (response.getErrCode() == 0) {
                    // Numeric switch values are stored as strings by concatenating them with "";
                    // the encrypt and sign keys below are stored as returned.
                    MYApplication.getInstance().writePreference("PREF_KEY_SWITCH_SMMCHANNEL", "" + response.getSwitchConfig().getSmsChannel());
                    MYApplication.getInstance().writePreference("PREF_KEY_SWITCH_MALL", "" + response.getSwitchConfig().getMall());
                    MYApplication.getInstance().writePreference("PREF_KEY_SWITCH_PREFERRED", "" + response.getSwitchConfig().getPreferred_switch());
                    MYApplication.getInstance().writePreference("PREF_KEY_SWITCH_ENCRYPT_KEY", response.getSwitchConfig().getEncryptKey());
                    MYApplication.getInstance().writePreference("PREF_KEY_SWITCH_SIGN_KEY", response.getSwitchConfig().getSignKey());
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }
}
