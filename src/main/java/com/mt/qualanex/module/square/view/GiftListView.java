/*
 * Callbacks a gift list screen implements: loading, the gift list, an amount string, errors, and a
 * sent-gift result carrying an amount and the gift id.
 */
package com.mt.qualanex.module.square.view;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.mt.qualanex.module.square.bean.GiftInfo;

/**
 * 礼物列表视图
 */
public interface GiftListView extends MvpView {

    void showLoading();

    void getGiftListSuccess(GiftInfo giftInfo);

    void getAmountSuccess(String amount);

    void onError(String msg);

    void sendGiftSuccess(String amount, String giftId);

}
