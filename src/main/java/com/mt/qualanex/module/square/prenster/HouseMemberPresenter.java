/*
 * Toggles a like on a house member through LikeApi and reports the outcome to the HouseMemberView
 * passed to the constructor. The member's current liked status decides the direction of the
 * request. When the request itself fails, showError turns the failure into a connectivity or
 * server message.
 */
package com.mt.qualanex.module.square.prenster;

import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.main.api.LikeApi;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.square.view.HouseMemberView;
import com.mt.qualanex.utils.NetUtil;

import org.json.JSONObject;

public class HouseMemberPresenter {

    private HouseMemberView houseMemberView;

    public HouseMemberPresenter(HouseMemberView houseMemberView) {
        this.houseMemberView = houseMemberView;
    }

    public void onLikeUnlike(final UserInfo item) {
        houseMemberView.showLoading();
        boolean isLike = false;
        //liked 为 0 时发送喜欢，否则取消喜欢
        if (item.getStatus().getLiked() == 0)
            isLike = true;
        else isLike = false;
        // The view is told the isLike value that the callback receives, which shadows the local
        // variable of the same name.
        LikeApi.getInstance().likeUnlike(isLike, item.getBaseUserInfo().getUid(), new LikeApi.OnLikeUnLikeListener() {
            @Override
            public void onlikeUnlickSuccess(boolean isLike ,String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("err");
                    if (code == 0) {
                        houseMemberView.likeUnLikeSuccess(isLike);
                    } else {
                        String msg = jsonObject.getString("msg");
                        houseMemberView.onError(msg);
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON or has no err key is only printed here, so
                    // the view gets no result callback for it.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    /**
     * Uses no_net_connect when the device is offline at the time of failure, otherwise
     * server_error.
     */
    protected void showError() {
        if (!NetUtil.isNetworkConnected(MYApplication.getInstance()))
            houseMemberView.onError(MYApplication.getInstance().getResources().getString(R.string.no_net_connect));
        else
            houseMemberView.onError(MYApplication.getInstance().getString(R.string.server_error));
    }

}
