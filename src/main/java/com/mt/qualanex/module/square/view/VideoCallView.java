/*
 * Receives VideoCallPresenter's results: the status just sent on success, or the server message
 * with its nonzero err code.
 */
package com.mt.qualanex.module.square.view;

import com.mt.qualanex.common.view.LoadingErrorView;

/**
 * 视频通话视图
 */
public interface VideoCallView extends LoadingErrorView {

    void onError(String msg, int errCode);

    void sendVideoStatusSuccess(String state);
}
