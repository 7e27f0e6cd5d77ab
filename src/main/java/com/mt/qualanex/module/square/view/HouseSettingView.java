/*
 * Callbacks for the room settings screen: deleting and recharging a room, plus the same permission
 * success and error pair used by the other room views.
 */
package com.mt.qualanex.module.square.view;

import com.mt.qualanex.common.view.LoadingErrorView;

public interface HouseSettingView extends LoadingErrorView {
    void showLoading();

    void deleteHouseSuccess();

    void rechargeHouseSuccess();

    void checkPermisionError(String msg, int errCode);

    void checkPermisionSuccess(String powerType, String msg, int errCode);

}
