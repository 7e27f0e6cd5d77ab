/*
 * Defines what the profile screen exposes to its driver: loading a user's profile by id, and
 * success or failure callbacks for loading, reporting, blocking, liking and house lookups. It also
 * declares handlers for four event types, on top of the permission calls inherited from
 * PermisionView.
 */
package com.mt.qualanex.module.hunt.view;

import com.mt.qualanex.common.event.FinishActivityEvent;
import com.mt.qualanex.common.view.PermisionView;
import com.mt.qualanex.module.hunt.event.LikeUnlikeEvent;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.main.event.RemoveFirstChatEvent;
import com.mt.qualanex.module.mine.event.VipPayEvent;
import com.mt.qualanex.module.square.bean.HouseInfo;

public interface TaProfileView extends PermisionView {

    void loadProfile(int uid,boolean isFirst);

    void loadProfileSuccess(int uid, UserInfo userInfo);

    void showError(boolean isLoadProfile, String error);

    void onReportSuccess();

    void onAddToBlackSuccess();

    void likeUnlike();

    /**
     * Carries a numeric code alongside the message, unlike showError and likeUnLikeFailed, which
     * pass text only.
     */
    void getMsg_ErrorCode(String msg, int errorCode);

    void likeUnLikeSuccess();

    void likeUnLikeFailed(String msg);

    void getHouseInfoSuccess(HouseInfo houseInfo);

    void handleLikeUnlikeEvent(LikeUnlikeEvent event);

    void handleVipPayEvent(VipPayEvent event);

    void handleFinishActivityEvent(FinishActivityEvent event);

    void handleRemoveFirstChatEvent(RemoveFirstChatEvent event);

    void showProfileError(String error);
}
