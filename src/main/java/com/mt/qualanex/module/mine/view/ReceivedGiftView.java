/*
 * LoadingErrorView where success passes the whole ReceivedGiftResponse with an isNew flag, and
 * loadMoreError, which takes no message, reports a failed load-more.
 */
package com.mt.qualanex.module.mine.view;

import com.mt.qualanex.common.view.LoadingErrorView;
import com.mt.qualanex.module.mine.response.ReceivedGiftResponse;

public interface ReceivedGiftView extends LoadingErrorView {
    void showLoading();

    void loadDataSuccess(ReceivedGiftResponse receivedGiftResponse, boolean isNew);

    void loadMoreError();
}
