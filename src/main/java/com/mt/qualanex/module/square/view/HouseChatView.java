/*
 * Callbacks for the room chat screen: room info, recharge, leaving, clearing members and
 * permission checks. Its permission success and error pair has the same shape as the one in
 * OpenHouseView.
 */
package com.mt.qualanex.module.square.view;

import com.mt.qualanex.common.view.LoadingErrorView;
import com.mt.qualanex.module.square.bean.HouseInfo;

/**
 * 包房聊天视图
 */
public interface HouseChatView extends LoadingErrorView {
    void showLoading();

    void getHouseInfoSuccess(HouseInfo houseInfo);

    void rechargeHouseSuccess();

    void leaveHouseSuccess();

    void clearHouseMembersSuccess();

    void checkPermisionError(String msg, int errMsg);

    void checkPermisionSuccess(String powerType, String msg, int errCode);
}
