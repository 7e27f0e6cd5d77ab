package com.mt.qualanex.module.msg.presenter;

import com.mt.qualanex.common.presenter.ActivePresenter;
import com.mt.qualanex.module.msg.view.MsgHeaderView;

/**
 * Presenter of the message-list header: hasNewActive (from ActivePresenter) loads the like and
 * visit counts behind the header's red dots.
 */
public class MsgHeaderPresenter extends ActivePresenter<MsgHeaderView> {
}
