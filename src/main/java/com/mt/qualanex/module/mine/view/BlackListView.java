/*
 * Mosby MVP view contract that a presenter calls back when loading and unblocking users. Both
 * success callbacks hand over a blocked-user list.
 */
package com.mt.qualanex.module.mine.view;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.mt.qualanex.module.mine.bean.BlackUserInfo;

import java.util.List;

public interface BlackListView extends MvpView{
    void showError(String s);

    void showLoading();

    void loadBlackSuccess(List<BlackUserInfo> infoList);

    void unBlackUserSuccess(List<BlackUserInfo> infoList);
}
