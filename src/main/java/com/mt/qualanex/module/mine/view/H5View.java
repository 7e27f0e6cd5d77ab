/*
 * LoadingErrorView with a callback that receives a ChatUserResponse once the service info loads.
 */
package com.mt.qualanex.module.mine.view;

import com.mt.qualanex.common.response.ChatUserResponse;
import com.mt.qualanex.common.view.LoadingErrorView;

public interface H5View extends LoadingErrorView{
    void showLoading();

    void loadMarryUServiceInfoSuccess(ChatUserResponse response);
}
