/*
 * Contract for the hunt screen, on top of PermisionView. It covers paged loading by page index,
 * with a loadMore flag and separate setData and onLoadedMore callbacks for UserInfo lists. It also
 * covers handlers for chat, like/unlike, first-chat removal and VIP-payment events. Result
 * callbacks deliver activity lists, greeting setup and like outcomes, with failures reported as
 * messages.
 */
package com.mt.qualanex.module.main.view;

import com.mt.qualanex.common.view.PermisionView;
import com.mt.qualanex.module.hunt.bean.HuoDong;
import com.mt.qualanex.module.hunt.event.ChatEvent;
import com.mt.qualanex.module.hunt.event.LikeUnlikeEvent;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.main.event.RemoveFirstChatEvent;
import com.mt.qualanex.module.mine.event.VipPayEvent;
import com.mt.qualanex.module.msg.response.SetupHelloResponse;

import java.util.ArrayList;
import java.util.List;

public interface HuntView extends PermisionView {

    void setDataFrom(int dataFrom);

    /**
     * pageIndex picks the page; loadMore tells an implementation whether the request extends the
     * current list.
     */
    void loadData(int pageIndex, boolean loadMore);

    void showError(boolean result, String msg);

    void setData(List<UserInfo> data);

    void loadMore(int pageIndex);

    void onLoadedMore(List<UserInfo> data);

    void chat(ChatEvent event);

    void loadChatHello();

    void refreshLikeUnlike(LikeUnlikeEvent event);

    void loadHuoDongDataSuccess(ArrayList<HuoDong> huoDongList);

    void removeFirstChat(RemoveFirstChatEvent event);

    void vipPaySuccess(VipPayEvent event);

    void loadChatHelloSuccess(SetupHelloResponse response);

    /**
     * isLike tells whether the succeeded action was a like or an unlike of the given user.
     */
    void likeUnLikeSuccess(UserInfo user, boolean isLike);

    void likeUnLikeFailed(String message);
}
