/*
 * Fetches the chat-user record for a service account uid using the given token. On err 0 the whole
 * response goes to the H5 view; otherwise the view gets the server's message. Transport errors go
 * to the inherited showError.
 */
package com.mt.qualanex.module.mine.presenter;

import com.mt.qualanex.common.api.UserApi;
import com.mt.qualanex.common.presenter.DefaultPresenter;
import com.mt.qualanex.common.response.ChatUserResponse;
import com.mt.qualanex.module.mine.view.H5View;

public class H5Presenter extends DefaultPresenter<H5View>{
    public void getMarryUServiceInfo(String token, String marryuServiceUid){
        getView().showLoading();
        UserApi.getInstance().getChatUserList(token, marryuServiceUid, new UserApi.OnGetChatUserListener() {
            @Override
            public void onSuccess(ChatUserResponse response) {
                if (isViewAttached()){
                    if (response.getErrCode() == 0){
                        // The entire response object, not an extracted field, is passed to the
                        // view.
                        getView().loadMarryUServiceInfoSuccess(response);
                    }else {
                        getView().showError(response.getErrMsg());
                    }
                }

            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }
}
