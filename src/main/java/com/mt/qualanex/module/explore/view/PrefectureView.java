/*
 * The contract through which the presenter drives the prefecture screen. It covers first-page and
 * next-page loads with their success callbacks, the sayHi request and its result, and two event
 * handlers, on top of PermisionView.
 */
package com.mt.qualanex.module.explore.view;

import com.mt.qualanex.common.view.PermisionView;
import com.mt.qualanex.module.explore.event.PrefectureItemClickEvent;
import com.mt.qualanex.module.explore.response.HiResponse;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.main.event.RemoveFirstChatEvent;

import java.util.List;

public interface PrefectureView extends PermisionView{
    void showLoading();

    /**
     * The fragment implements this as a reset to page 1. loadMorePrefecturePeople increments the
     * page instead.
     */
    void loadPrefecturePeople();

    void loadPrefecturePeopleSuccess(List<UserInfo> userInfoList);

    void loadMorePrefecturePeople();

    void loadMorePrefecturePeopleSuccess(List<UserInfo> userInfos);

    void sayHi();

    void sayHiSuccess(HiResponse response);

    void handlePrefectureItemClickEvent(PrefectureItemClickEvent event);

    void handleRemoveFirstChat(RemoveFirstChatEvent event);
}
